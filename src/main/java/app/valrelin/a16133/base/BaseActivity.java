package app.valrelin.a16133.base;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.statusbar.StatusBarHelper;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.androidframe.widget.loading.LoadingDialog;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views and calls initData() once. The
 * toolbar hook initToolbar() is called by each screen itself, when it is ready for it.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {
    protected Context mContext = this;
    private StatusBarHelper statusBarHelper;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    public void initToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        dismissRequestLoading();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public StatusBarHelper getStatusBarHelper() {
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        return statusBarHelper;
    }

    public void checkPermissions(PermissionCallback callback, String[]... groups) {
        new PermissionManager.Builder(this).setCallback(callback).build().requestPermissions(groups);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showRequestLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void dismissRequestLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }
}

/*
 * Gives every screen the same start-up: the layout from getLayoutId(), view binding, then
 * initData(). It also holds helpers shared by the screens for toolbars, navigation, the keyboard,
 * paged lists, permissions and toasts. The loading dialog and the status-bar helper are created on
 * first use and kept for the screen's life. onDestroy() dismisses the dialog before the screen is
 * torn down, so a request still loading does not leave it open.
 */
package app.valrelin.a16133.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.statusbar.StatusBarHelper;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.permission.PermissionManager;
import com.u1city.androidframe.permission.callback.PermissionCallback;
import com.u1city.androidframe.widget.loading.LoadingDialog;

import app.valrelin.a16133.R;
import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout, binds the views and calls initData() once. The
 * toolbar hook initToolbar() is called by each screen itself, when it is ready for it.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {
    /**
     * Set when the activity is constructed, to the activity itself, so it can already be used in
     * initData().
     */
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
        // Binding must follow setContentView(), since the views exist only from then on. It must
        // also precede initData(), which may use the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy(), while the window still exists.
        dismissRequestLoading();
        super.onDestroy();
        // Unbinding after super clears the bound view fields once the screen has gone.
        ButterKnife.unbind(this);
    }

    public StatusBarHelper getStatusBarHelper() {
        // Created on the first call only and reused after that.
        if (statusBarHelper == null) {
            statusBarHelper = new StatusBarHelper(this);
        }
        return statusBarHelper;
    }

    /** Shows the title on the toolbar, with a back arrow that closes the screen. */
    public void setToolbarTitle(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through finishPage(), so a subclass that overrides it changes what the back
                // arrow does as well.
                finishPage();
            }
        });
    }

    public void finishPage() {
        finish();
    }

    public void launchActivity(Intent intent, boolean finishSelf) {
        startActivity(intent);
        // Starting first and finishing after keeps the new screen on top and takes this one off
        // the back stack.
        if (finishSelf) {
            finish();
        }
    }

    public void launchActivity(Intent intent, int requestCode, boolean finishSelf) {
        // With finishSelf true, this screen finishes right after starting the other one.
        startActivityForResult(intent, requestCode);
        if (finishSelf) {
            finish();
        }
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // Nothing happens when no view has focus, because the window token comes from the focused
        // view.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** After a page is shown: more can load while fewer than total rows are there. */
    public void updateLoadMoreState(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        // Compares the rows the adapter now holds against the server's total. Example: a total of
        // 25 with 25 rows loaded ends loading more; 20 rows lets the list ask for the next page.
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void checkPermissions(PermissionCallback callback, String[]... groups) {
        // The permission groups are passed on as given, and the builder's callback receives the
        // outcome.
        new PermissionManager.Builder(this).setCallback(callback).build().requestPermissions(groups);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    public void showToast(int resId) {
        // Resolves the string resource and goes through the String overload, so overriding that
        // one covers both.
        showToast(getString(resId));
    }

    @Override
    public void showRequestLoading() {
        if (loadingDialog == null) {
            // One dialog per screen, created on the first request and reused by later ones.
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void dismissRequestLoading() {
        // Does nothing when no loading was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }
}

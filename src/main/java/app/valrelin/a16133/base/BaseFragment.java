/*
 * Base of the app's fragments, with lazy first loading. refreshData() runs once per fragment
 * instance, the first time the fragment is both resumed and visible to the user. onResume() covers
 * a page shown directly, and setUserVisibleHint() covers a pager page that becomes visible later.
 * The loaded flag stops the two paths from loading twice. Loading, the status bar and paging are
 * handed to the host activity, which must be a BaseActivity.
 */
package app.valrelin.a16133.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.statusbar.StatusBarHelper;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout, binds the views, then calls initToolbar(),
 * initData() and setupView(); refreshData() runs once the page is first shown to the user.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    protected Context mContext;
    /**
     * Set once refreshData() has run and never reset, so a view rebuilt for the same instance does
     * not load again.
     */
    private boolean loaded;

    protected abstract int getLayoutId();

    public void initToolbar() {
    }

    protected void initData() {
    }

    protected void setupView() {
    }

    protected void refreshData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initToolbar();
        initData();
        setupView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnceVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is resumed. In that case onResume() makes the
        // check instead.
        if (isResumed()) {
            loadOnceVisible();
        }
    }

    private void loadOnceVisible() {
        // Example: a pager tab resumed off screen has its hint false, so it waits. When the user
        // swipes to it, the hint turns true while the fragment is resumed, and the data loads
        // once.
        if (!loaded && getUserVisibleHint()) {
            loaded = true;
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public StatusBarHelper getStatusBarHelper() {
        return ((BaseActivity) getActivity()).getStatusBarHelper();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(mContext, message);
    }

    @Override
    public void showRequestLoading() {
        ((BaseView) getActivity()).showRequestLoading();
    }

    @Override
    public void dismissRequestLoading() {
        // getActivity() is null once the fragment is detached, so a late call does nothing.
        if (getActivity() != null) {
            ((BaseView) getActivity()).dismissRequestLoading();
        }
    }

    /**
     * Hands the check to the host activity, which must be a BaseActivity.
     */
    public void updateLoadMoreState(boolean isRefresh, BaseQuickAdapter adapter, int total, int pageSize) {
        ((BaseActivity) getActivity()).updateLoadMoreState(isRefresh, adapter, total, pageSize);
    }
}

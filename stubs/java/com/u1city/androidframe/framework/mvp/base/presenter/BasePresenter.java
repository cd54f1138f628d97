// Stand-in for the u1city Android framework (not served): base of the presenters.
package com.u1city.androidframe.framework.mvp.base.presenter;

import android.content.Context;

import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.framework.mvp.presenter.PresenterContract;

/**
 * Holds the context and the attached view, and the paging of the list the presenter loads
 * (pages count from 1).
 */
public abstract class BasePresenter<V extends BaseView> implements PresenterContract {
    private static final int PAGE_SIZE = 10;

    protected Context mContext;
    private V view;
    private int indexPage = 1;

    public BasePresenter(Context context) {
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void resetPage() {
        indexPage = 1;
    }

    public void addPage() {
        indexPage++;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getIndexPage() {
        return indexPage;
    }
}

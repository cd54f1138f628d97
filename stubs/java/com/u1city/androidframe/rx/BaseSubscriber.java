// Stand-in for the u1city Android framework (not served): a subscriber bound to a view.
package com.u1city.androidframe.rx;

import com.u1city.androidframe.framework.mvp.base.BaseView;

import rx.Subscriber;

/**
 * Hands each item to _onNext and a failure to _onError, after the view's request loading is
 * put away.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
    private final BaseView view;

    public BaseSubscriber(BaseView view) {
        this.view = view;
    }

    public abstract void _onNext(T t);

    public abstract void _onError(Throwable e);

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.dismissRequestLoading();
        }
        _onError(e);
    }

    @Override
    public void onCompleted() {
    }
}

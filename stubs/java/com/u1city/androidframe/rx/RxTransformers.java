// Stand-in for the u1city Android framework (not served): lifecycle-bound request streams.
package com.u1city.androidframe.rx;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.mvp.base.BaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Runs a request stream on the io scheduler, delivers on the main thread and ends it when the
 * screen is destroyed; with a view, its request loading shows until the stream ends.
 */
public class RxTransformers {

    public static <T> Observable.Transformer<T, T> bindLifecycle(RxAppCompatActivity activity) {
        return bindLifecycle(activity, null, false);
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(RxAppCompatActivity activity, BaseView view) {
        return bindLifecycle(activity, view, true);
    }

    public static <T> Observable.Transformer<T, T> bindLifecycle(final RxAppCompatActivity activity, final BaseView view, final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                Observable<T> bound = source.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
                if (view == null || !showLoading) {
                    return bound;
                }
                return bound.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showRequestLoading();
                    }
                }).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.dismissRequestLoading();
                    }
                });
            }
        };
    }
}

/*
 * Loads pages of the current guider's orders and hands each page to an
 * OrderListContract.OrderListView. loadOrders wraps the callback-style ApiManager request in an
 * Observable that emits once on success, binds it to the activity's lifecycle and forwards the
 * result or error to the view. Paging state lives in BasePresenter: resetPage restarts it and
 * addPage advances it after each successful response.
 */
package app.valrelin.a16133.view.order;

import android.content.Context;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.order.OrderListBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

import rx.Observable;
import rx.Subscriber;

/**
 * 订单列表Presenter
 */
public class OrderListPresenter extends BasePresenter<OrderListContract.OrderListView> {
    public OrderListPresenter(Context context) {
        super(context);
    }

    public void loadOrders(boolean reset, int orderType, String fasciaType) {
        // Reset must run before the request so that getIndexPage below reads the restarted page.
        if (reset){
            resetPage();
        }
        Observable.create(new Observable.OnSubscribe<OrderListBean>() {
            @Override
            public void call(Subscriber<? super OrderListBean> subscriber) {

                ApiManager.getInstance().getOrderList(AppSession.getGuider().getGuiderId(), getPageSize(), getIndexPage(), orderType, fasciaType, new HttpCallback(mContext) {
                    @Override
                    public void onResult(HttpResult response) {
                        // The page advances only on success, so a failed call leaves the index
                        // unchanged and the next call asks for the same page again.
                        addPage();
                        OrderListBean listBean = JsonHelper.getInstance().fromJson(response.getData(), OrderListBean.class);
                        subscriber.onNext(listBean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable());
                    }
                });
            }
        })
                .compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<OrderListBean>(getView()) {
                    @Override
                    public void _onNext(OrderListBean orderList) {
                        // The reset flag is passed through unchanged so the view can tell a first
                        // page from a following one.
                        getView().showOrders(reset, orderList);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        getView().showError(e.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {

    }
}

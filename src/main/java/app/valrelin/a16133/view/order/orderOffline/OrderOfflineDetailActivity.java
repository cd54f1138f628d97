/*
 * Shows the detail of one offline consumption record, chosen by a record id and an order type read
 * from the launching intent. initData picks a POS or a manual detail view, adds it to the scroll
 * container and then requests the record. The response is parsed into a bean and handed to
 * whichever view was created, using the same orderType. onDestroy releases that child view's
 * bindings.
 */
package app.valrelin.a16133.view.order.orderOffline;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;

import app.valrelin.a16133.R;
import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.base.BaseActivity;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.order.OrderOffLineBean;

import butterknife.Bind;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.mvp.base.BaseView;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpResult;
import com.u1city.module.http.HttpCallback;

import rx.Observable;
import rx.Subscriber;

public class OrderOfflineDetailActivity extends BaseActivity {
    /**
     * Values expected in the "orderType" extra; any other value, and a missing extra (which
     * defaults to TYPE_MANUAL), gets the manual view.
     */
    public static final int TYPE_MANUAL = 1;
    public static final int TYPE_POS = 2;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.base_nsv)
    NestedScrollView mBaseNsv;

    private String recordId;
    private OrderOfflinePosView posView;
    private OrderOfflineManulView manulView;
    /**
     * Read once in initData and reused by showDetail, so the data goes to the view that was
     * actually created.
     */
    private int orderType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_offline_detail;
    }

    @Override
    public void initToolbar() {
        getStatusBarHelper().setupToolbar(mToolbar, false);
    }

    @Override
    protected void initData() {
        recordId = getIntent().getStringExtra("recordId");
        orderType = getIntent().getIntExtra("orderType", TYPE_MANUAL);
        // An empty id ends the screen before any view is added or any request is made, so
        // showDetail is never reached with both views null.
        if (StringUtils.isEmpty(recordId)) {
            showToast("消费记录Id为空");
            finish();
        } else {
            initToolbar();
            setToolbarTitle(mToolbar, "消费详情");

            if (orderType == TYPE_POS) {
                posView = new OrderOfflinePosView(mContext);
                // A NestedScrollView accepts only one direct child, and exactly one of the two
                // views is added here.
                mBaseNsv.addView(posView);
            } else {
                manulView = new OrderOfflineManulView(mContext);
                mBaseNsv.addView(manulView);
            }
            loadDetail();
        }
    }

    private void loadDetail() {
        // Wraps the callback request in an Observable so the lifecycle and loading-view
        // transformers apply. On success it emits one bean and then completes; a failure errors
        // the stream, which says so.
        Observable.unsafeCreate(new Observable.OnSubscribe<OrderOffLineBean>() {
            @Override
            public void call(final Subscriber<? super OrderOffLineBean> subscriber) {
                // Requests by the current guider's id and recordId; initData sets recordId before
                // calling this method.
                ApiManager.getInstance().getOfflineOrderDetail(AppSession.getGuider().getGuiderId(), recordId, new HttpCallback(mContext, true) {
                    @Override
                    public void onResult(HttpResult result) throws Exception {
                        // If parsing yields null, the null is still emitted and showDetail skips
                        // it.
                        OrderOffLineBean bean = JsonHelper.getInstance().fromJson(result.getData(), OrderOffLineBean.class);
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // The HTTP status code becomes the error message, but _onError ignores it
                        // and shows a generic network-error toast.
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }
                });
            }
        }).compose(RxTransformers.bindLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) mContext, (BaseView) mContext))
                .subscribe(new BaseSubscriber<OrderOffLineBean>((BaseView) mContext) {
            @Override
            public void _onNext(OrderOffLineBean orderOffLineBean) {
                showDetail(orderOffLineBean);
            }

            @Override
            public void _onError(Throwable e) {
                showToast(R.string.network_error);
            }
        });
    }

    private void showDetail(OrderOffLineBean bean) {
        if(bean != null) {
            if (orderType == TYPE_POS) {
                posView.setData(bean);
            } else {
                manulView.setData(bean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each view is unbound and cleared only if it was created: at most one exists, and none
        // exists when the record id was empty.
        if (posView != null) {
            posView.unbind();
            posView = null;
        }
        if (manulView != null) {
            manulView.unbind();
            manulView = null;
        }
    }
}

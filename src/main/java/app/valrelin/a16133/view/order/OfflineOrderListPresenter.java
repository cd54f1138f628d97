/*
 * Loads one page of the signed-in guider's offline consumption records through the order list API,
 * using type 10 and the given fascia type, and passes the parsed OrderOfflineListBean to the view.
 * Paging state lives in BasePresenter. resetPage runs before a reset load, and addPage runs only
 * after a successful answer, so a failed request asks for the same page again next time. Every
 * error, whether a status code or a server answer, ends with stopRefresh on the view.
 */
package app.valrelin.a16133.view.order;

import android.content.Context;

import app.valrelin.a16133.api.ApiManager;
import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.order.OrderOfflineListBean;

import com.u1city.androidframe.framework.mvp.base.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResult;

/**
 * 门店订单列表Presenter: the guider's offline consumption records, a page at a time.
 */
public class OfflineOrderListPresenter extends BasePresenter<OfflineOrderListContract.OfflineOrderListView> {
    /** The order type under which the server lists the offline records. */
    public static final int ORDER_TYPE_OFFLINE = 10;

    public OfflineOrderListPresenter(Context context) {
        super(context);
    }

    /** As OrderListPresenter.loadOrders: the page advances only on a successful answer. */
    public void loadOfflineOrders(final boolean reset, String fasciaType) {
        if (reset) {
            // This has to come before the request is built, because the page index is read in the
            // same call below.
            resetPage();
        }
        // AppSession must already hold a guider; with none, getGuiderId is called on null and
        // throws.
        ApiManager.getInstance().getOrderList(AppSession.getGuider().getGuiderId(), getPageSize(), getIndexPage(), ORDER_TYPE_OFFLINE, fasciaType, new HttpCallback(mContext) {
            @Override
            public void onResult(HttpResult result) {
                addPage();
                if (getView() != null) {
                    getView().showOfflineOrders(reset, JsonHelper.getInstance().fromJson(result.getData(), OrderOfflineListBean.class));
                }
            }

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                // Server errors fall through to the status-code handler, so both kinds end the
                // refresh the same way.
                onError(0);
            }

            @Override
            public void onError(int statusCode) {
                if (getView() != null) {
                    getView().stopRefresh();
                }
            }
        });
    }

    @Override
    public void destroy() {

    }
}

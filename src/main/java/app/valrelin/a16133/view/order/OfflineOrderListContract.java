/*
 * Declares the view callbacks for the store order list: showing a page of regular orders or
 * offline orders with a reset flag, and stopping a refresh.
 */
package app.valrelin.a16133.view.order;

import app.valrelin.a16133.model.javabean.order.OrderListBean;
import app.valrelin.a16133.model.javabean.order.OrderOfflineListBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

/**
 * 门店订单列表Contract
 */

public interface OfflineOrderListContract {

    interface OfflineOrderListView extends BaseView {
        void showOrders(boolean reset, OrderListBean list);

        void showOfflineOrders(boolean reset, OrderOfflineListBean list);

        void stopRefresh();
    }
}

/*
 * Declares the callbacks a regular order list view must provide: showing a page of orders with a
 * reset flag, and showing an error message.
 */
package app.valrelin.a16133.view.order;

import app.valrelin.a16133.model.javabean.order.OrderListBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

/**
 * 订单列表Contract
 */

public interface OrderListContract {

    interface OrderListView extends BaseView {
        void showOrders(boolean reset, OrderListBean list);

        void showError(String message);
    }
}

/*
 * Pairs a count with a list of OrderBean entries, both filled through setters. The list is null
 * until it is set, and total is kept separate from the list's size.
 */
package app.valrelin.a16133.model.javabean.order;

import java.util.List;

/**
 * One page of the guider's orders or refunds.
 */
public class OrderListBean {
    private int total;
    private List<OrderBean> orderList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderBean> orderList) {
        this.orderList = orderList;
    }
}

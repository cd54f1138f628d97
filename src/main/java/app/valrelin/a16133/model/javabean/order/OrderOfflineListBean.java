/*
 * Pairs a count with a list of OrderOffLineBean records, both filled through setters. The list
 * stays null until setOfflineList runs, and total is not derived from its size.
 */
package app.valrelin.a16133.model.javabean.order;

import java.util.List;

/**
 * One page of the guider's offline consumption records.
 */
public class OrderOfflineListBean {
    private int total;
    private List<OrderOffLineBean> offlineList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OrderOffLineBean> getOfflineList() {
        return offlineList;
    }

    public void setOfflineList(List<OrderOffLineBean> offlineList) {
        this.offlineList = offlineList;
    }
}

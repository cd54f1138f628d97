/*
 * Holds one page of customers and its paging data, and which of the two lists is filled depends on
 * the call. total defaults to 0 and both lists stay null when the server leaves them out.
 */
package app.valrelin.a16133.model.javabean.customer;

import java.util.ArrayList;

/**
 * A page of customers: customerList from the new-customer call, guiderCustomerList from the
 * search and select calls; total counts all pages.
 */
public class FcyCustomerListBean {
    private int total;
    /**
     * The server's time, held as unparsed text.
     */
    private String serverTime;
    private ArrayList<FcyCustomerBean> customerList;
    private ArrayList<FcyCustomerBean> guiderCustomerList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public ArrayList<FcyCustomerBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(ArrayList<FcyCustomerBean> customerList) {
        this.customerList = customerList;
    }

    public ArrayList<FcyCustomerBean> getGuiderCustomerList() {
        return guiderCustomerList;
    }

    public void setGuiderCustomerList(ArrayList<FcyCustomerBean> guiderCustomerList) {
        this.guiderCustomerList = guiderCustomerList;
    }
}

/*
 * Holds one customer row for the guider's lists: the server's fields plus three display fields
 * that the screens fill in. Only isStar turns its raw text into a boolean, and every other getter
 * hands back what was set.
 */
package app.valrelin.a16133.model.javabean.customer;

import java.util.ArrayList;

/**
 * A customer of the guider. serviceTime is when the guider started serving the customer;
 * dateTitle, newCustomer and firstCharacter are set by the screens, not by the server.
 */
public class FcyCustomerBean {
    private String customerId;
    private String customerName;
    private String picUrl;
    /**
     * Kept as the server's text. isStar maps "1" to true and maps null or any other value to
     * false, with no exception when the field is unset.
     */
    private String isStar;
    /**
     * Kept as the text the server sends; nothing here parses it into a date.
     */
    private String serviceTime;
    private String svipLabel;
    /**
     * Null until set. The getter returns this list itself, so changes made through it reach this
     * bean.
     */
    private ArrayList<CustomerTagBean> tagList;
    private String dateTitle;
    private String newCustomer;
    private String firstCharacter;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** "1" when the guider starred the customer. */
    public boolean isStar() {
        return "1".equals(isStar);
    }

    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public ArrayList<CustomerTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<CustomerTagBean> tagList) {
        this.tagList = tagList;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    /** How long ago the customer was added, for the new tag; empty when not new. */
    public String getNewCustomer() {
        return newCustomer;
    }

    public void setNewCustomer(String newCustomer) {
        this.newCustomer = newCustomer;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }
}

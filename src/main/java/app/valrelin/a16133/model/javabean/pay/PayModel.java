/*
 * Three strings naming a payment option: payMethod, a title and picUrl. All are set and read
 * through plain accessors with no checking, and each is null until set.
 */
package app.valrelin.a16133.model.javabean.pay;

/**
 * A way to pay an order.
 */
public class PayModel {
    private String payMethod;
    private String title;
    private String picUrl;

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

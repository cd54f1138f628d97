/*
 * A plain serializable holder of one product's id, title, picture URL and price, so it can travel
 * between screens in an Intent or Bundle.
 */
package app.valrelin.a16133.model.javabean;

import java.io.Serializable;

/** A product of the business, as the product picker hands it on. */
public class ProductInfoBean implements Serializable {
    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * The price is kept as text and shown as given, with no parsing or arithmetic here.
     */
    private String price;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

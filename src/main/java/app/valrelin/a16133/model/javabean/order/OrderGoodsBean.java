/*
 * One goods line. It implements Serializable so that it can travel inside OrderBean's itemList
 * when a whole order is put into an Intent.
 */
package app.valrelin.a16133.model.javabean.order;

import java.io.Serializable;

/**
 * One line of goods of an order or refund.
 */
public class OrderGoodsBean implements Serializable {
    private String title;
    private String productSKU;
    /**
     * A double, so it carries binary rounding just like OrderBean's amounts.
     */
    private double productPrice;
    /**
     * num and returnNum are independent ints; both read 0 until set.
     */
    private int num;
    private int returnNum;
    /**
     * A string, stored as given; nothing here loads it or checks it.
     */
    private String picPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}

/*
 * Carries one order, or a refund with its refund fields set: identifiers, money amounts as
 * doubles, an array of goods lines and reason texts. It is Serializable so that
 * CustomerNavigator.openRefundGoodsDetail can put the whole bean, goods lines included, into an
 * Intent under "order". It declares no serialVersionUID, so the language computes one from the
 * shape of the class.
 */
package app.valrelin.a16133.model.javabean.order;

import java.io.Serializable;

/**
 * An order, or a refund of one (the refund fields are set then).
 */
public class OrderBean implements Serializable {
    /**
     * A string, matching the tid extra that CustomerNavigator's order detail and send-goods
     * screens receive.
     */
    private String tid;
    private String customerName;
    private String svipLabel;
    private String applyTime;
    private String status;
    private int itemTradeType;
    private boolean integralOrder;
    private int totalItemNum;
    /**
     * Payment and the two commissions are doubles and therefore hold binary approximations: 0.1
     * plus 0.2 gives 0.30000000000000004. Formatting is left to whatever displays them.
     */
    private double payment;
    private double serverCommission;
    private double spreadCommission;
    /**
     * An array, not a list, and null until setItemList is called. Its OrderGoodsBean elements also
     * implement Serializable, which is needed for the whole bean to be written into the Intent
     * extra.
     */
    private OrderGoodsBean[] itemList;
    /**
     * moneyId and the fields after it belong to the refund case, and they read null, 0 or 0.0 when
     * not set. moneyId is a string, matching the MONEY_ID extra that openRefundDetail sends.
     */
    private String moneyId;
    private String moneyNo;
    /**
     * An int with no named values here. A bean never given one reads 0, which cannot be told apart
     * from a status sent as 0.
     */
    private int refundStatus;
    private double refundMoney;
    private double backMoney;
    private String refundReason;
    private String refundRejectReason;
    private String backExplain;
    private String goodsId;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public void setSvipLabel(String svipLabel) {
        this.svipLabel = svipLabel;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public boolean isIntegralOrder() {
        return integralOrder;
    }

    public void setIntegralOrder(boolean integralOrder) {
        this.integralOrder = integralOrder;
    }

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(double serverCommission) {
        this.serverCommission = serverCommission;
    }

    public double getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(double spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public OrderGoodsBean[] getItemList() {
        return itemList;
    }

    public void setItemList(OrderGoodsBean[] itemList) {
        this.itemList = itemList;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getMoneyNo() {
        return moneyNo;
    }

    public void setMoneyNo(String moneyNo) {
        this.moneyNo = moneyNo;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public double getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(double backMoney) {
        this.backMoney = backMoney;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundRejectReason() {
        return refundRejectReason;
    }

    public void setRefundRejectReason(String refundRejectReason) {
        this.refundRejectReason = refundRejectReason;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public void setBackExplain(String backExplain) {
        this.backExplain = backExplain;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}

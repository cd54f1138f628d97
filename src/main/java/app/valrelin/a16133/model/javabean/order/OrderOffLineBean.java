/*
 * Holds one offline consumption record with every amount and count kept as text, so values are
 * stored exactly as given without parsing. Only orderType is numeric, and it picks between the
 * hand-entered and POS kinds.
 */
package app.valrelin.a16133.model.javabean.order;

/**
 * An offline consumption record: entered by hand (orderType 1) or from the POS (2).
 */
public class OrderOffLineBean {
    private String recordId;
    /**
     * Values other than 1 and 2 are stored without any check. A bean never given one reads 0,
     * which is neither kind.
     */
    private int orderType;
    /**
     * consumpMoney and integralNum are strings, so any arithmetic on them needs parsing first.
     * Empty or non-numeric text would then fail at that point, not here.
     */
    private String consumpMoney;
    private String useCouponInfo;
    /**
     * A string, whereas CustomerNavigator.startCustomerDetail takes an int customerId, so opening
     * the customer from this record needs a parse.
     */
    private String customerId;
    private String customerName;
    private String time;
    private String integralNum;
    private String smallTicket;
    private String storeName;
    private String posOrderNo;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(String consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getPosOrderNo() {
        return posOrderNo;
    }

    public void setPosOrderNo(String posOrderNo) {
        this.posOrderNo = posOrderNo;
    }
}

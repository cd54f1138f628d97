/*
 * A plain holder of the guider's profile; every field is a string filled from the server's answer
 * and null when absent. Getters and setters only copy values, and nothing is derived, validated or
 * joined, so names, region parts and links are each read on their own.
 */
package app.valrelin.a16133.model.javabean.guider;

/**
 * The guider's profile as the server sends it (getGuiderInfo).
 */
public class MyInfoBean {
    /**
     * name, nick and guiderNick are three separate values, and no getter falls back from one to
     * another when one is empty.
     */
    private String name;
    private String nick;
    private String guiderNick;
    private String mobilePhone;
    /**
     * Held as text, like vipLevel, so code that reads it compares strings rather than numbers.
     */
    private String sex;
    private String guiderBack;
    /**
     * Province, city, district and address stay separate; a screen that shows a full address must
     * join them itself.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String cardNo;
    /**
     * This and the other URL fields hold links as sent; nothing here loads or checks them.
     */
    private String guiderLogo;
    private String wechatQrCodeUrl;
    private String guiderCode;
    /**
     * invitGuiderName and invitWechatQrCodeUrl form a pair, held apart from this guider's own
     * wechatQrCodeUrl.
     */
    private String invitGuiderName;
    private String invitWechatQrCodeUrl;
    /**
     * A level sent as text, so putting levels in order needs parsing first.
     */
    private String vipLevel;
    private String wechatNumber;
    private String guiderSignature;
    /**
     * A link held as sent, like the other URL fields.
     */
    private String ldyHtml5Url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getWechatQrCodeUrl() {
        return wechatQrCodeUrl;
    }

    public void setWechatQrCodeUrl(String wechatQrCodeUrl) {
        this.wechatQrCodeUrl = wechatQrCodeUrl;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getInvitGuiderName() {
        return invitGuiderName;
    }

    public void setInvitGuiderName(String invitGuiderName) {
        this.invitGuiderName = invitGuiderName;
    }

    public String getInvitWechatQrCodeUrl() {
        return invitWechatQrCodeUrl;
    }

    public void setInvitWechatQrCodeUrl(String invitWechatQrCodeUrl) {
        this.invitWechatQrCodeUrl = invitWechatQrCodeUrl;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public String getLdyHtml5Url() {
        return ldyHtml5Url;
    }

    public void setLdyHtml5Url(String ldyHtml5Url) {
        this.ldyHtml5Url = ldyHtml5Url;
    }
}

/*
 * Holds the signed-in guider's profile, business, store and feature switches in one LitePal
 * record: because it extends DataSupport, its fields are stored as table columns, and the saved
 * row can be read back after a restart. AppSession hands this bean out. UrlBuilder and
 * CustomerNavigator read its guiderId, storeId and businessId to build links and server requests,
 * so those three need to be set before links are built, or the links carry null or 0. Every other
 * field is plain getter and setter state.
 */
package app.valrelin.a16133.model.javabean.login;

import org.litepal.crud.DataSupport;

/**
 * The signed-in guider, kept in the app's database so that a restart stays signed in.
 */
public class GuiderBean extends DataSupport {
    /**
     * UrlBuilder sends this as the guideId link parameter, and CustomerNavigator uses it as the
     * guider id of the customer lookup. As an int, it reads 0 on a bean that was never given one.
     */
    private int guiderId;
    /**
     * A string, unlike guiderId and storeId. UrlBuilder sends it under the name tmallShopId, and
     * if it was never set the link carries the text null.
     */
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String businessInfo;
    private String appName;
    private String appLogo;
    /**
     * UrlBuilder sends this as the storeId link parameter, concatenated as text: storeId 5 gives
     * &storeId=5. It reads 0 when unset, and 0 then appears in every built link.
     */
    private int storeId;
    private String name;
    private String guiderNick;
    /**
     * Kept as a string, so leading zeros and any prefix survive unchanged.
     */
    private String mobile;
    private String gender;
    private String guiderLogo;
    private String vipLevel;
    private String guiderSignature;
    /**
     * Also a string, so no digits are lost to the range of a numeric type.
     */
    private String cardNo;
    /**
     * The name provice stays as spelled. LitePal derives the column from the field name, so
     * renaming the field changes the stored column.
     */
    private String provice;
    private String city;
    private String district;
    private String address;
    private String wechatQrCodeUrl;
    private String wechatNumber;
    private String guiderCode;
    private String invitGuiderName;
    private String invitWechatQrCodeUrl;
    private String userNick;
    private String guiderShopBack;
    /**
     * storeName, appName and appDownloadUrl share their names with AppConfigBean's fields; nothing
     * in this class copies values between the two.
     */
    private String storeName;
    private String appDownloadUrl;
    /**
     * The five flags below start false on a new bean. LitePal's update methods skip a field that
     * holds its Java default (false or 0) unless setToDefault names it, so turning a stored flag
     * off needs that call.
     */
    private boolean messageTab;
    private boolean fcyEnabled;
    private boolean featuredTabFirst;
    private boolean newUi;
    private boolean businessLogoEnabled;

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public void setGuiderSignature(String guiderSignature) {
        this.guiderSignature = guiderSignature;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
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

    public String getWechatQrCodeUrl() {
        return wechatQrCodeUrl;
    }

    public void setWechatQrCodeUrl(String wechatQrCodeUrl) {
        this.wechatQrCodeUrl = wechatQrCodeUrl;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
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

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public boolean isMessageTab() {
        return messageTab;
    }

    public void setMessageTab(boolean messageTab) {
        this.messageTab = messageTab;
    }

    public boolean isFcyEnabled() {
        return fcyEnabled;
    }

    public void setFcyEnabled(boolean fcyEnabled) {
        this.fcyEnabled = fcyEnabled;
    }

    public boolean isFeaturedTabFirst() {
        return featuredTabFirst;
    }

    public void setFeaturedTabFirst(boolean featuredTabFirst) {
        this.featuredTabFirst = featuredTabFirst;
    }

    public boolean isNewUi() {
        return newUi;
    }

    public void setNewUi(boolean newUi) {
        this.newUi = newUi;
    }

    public boolean isBusinessLogoEnabled() {
        return businessLogoEnabled;
    }

    public void setBusinessLogoEnabled(boolean businessLogoEnabled) {
        this.businessLogoEnabled = businessLogoEnabled;
    }

    /** The business's introduction. */
    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }
}

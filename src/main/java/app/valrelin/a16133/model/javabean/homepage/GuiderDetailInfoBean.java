package app.valrelin.a16133.model.javabean.homepage;

/**
 * The guider's record on the server, loaded at sign-in. Status 2: the guider may not work for the business now.
 */
public class GuiderDetailInfoBean {
    private int guiderId;
    private int guiderStatus;
    private boolean verified;
    private String businessId;
    private String businessName;
    private String businessLogo;
    private String appName;
    private String appLogo;
    private int storeId;
    private String name;
    private String guiderNick;
    private String mobilePhone;

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public int getGuiderStatus() {
        return guiderStatus;
    }

    public void setGuiderStatus(int guiderStatus) {
        this.guiderStatus = guiderStatus;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}

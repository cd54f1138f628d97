package app.valrelin.a16133.model.javabean.login;

/**
 * The signed-in guider.
 */
public class GuiderBean {
    private int guiderId;
    private String businessId;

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
}

/*
 * Holds two values that sign-in reads, an int status and a verified flag; they are 0 and false
 * when the server leaves them out.
 */
package app.valrelin.a16133.model.javabean.homepage;

/**
 * What sign-in learns of the guider's standing with its business. Status 2: the guider may not
 * work for the business now.
 */
public class GuiderDetailInfoBean {
    private int guiderStatus;
    private boolean verified;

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
}

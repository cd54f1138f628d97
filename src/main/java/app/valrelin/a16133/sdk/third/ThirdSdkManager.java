/*
 * A singleton holding the signed-in guider field, which logout clears to null.
 */
package app.valrelin.a16133.sdk.third;

/**
 * The third-party services that know the signed-in guider.
 */
public class ThirdSdkManager {
    private static final ThirdSdkManager INSTANCE = new ThirdSdkManager();
    private String signedInGuider;

    public static ThirdSdkManager getInstance() {
        return INSTANCE;
    }

    public void logout() {
        signedInGuider = null;
    }
}

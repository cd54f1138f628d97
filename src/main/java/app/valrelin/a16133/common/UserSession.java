/*
 * Holds the account's switches in two ways. Some are plain static flags that the app sets after
 * sign-in and that last only as long as the process. The others are read on each call from the
 * signed-in guider's record through AppSession. Every record-backed check tests isLoggedIn()
 * before touching getGuider(). So, signed out, they all answer false and the chat user id is
 * empty.
 */
package app.valrelin.a16133.common;

import app.valrelin.a16133.core.AppSession;

/**
 * What the signed-in guider's account allows and how it is set up.
 */
public class UserSession {
    /**
     * Static and never stored, so all four start false in a new process until they are set again.
     */
    private static boolean bindState;
    private static boolean multiBusiness;
    private static boolean guiderVerified;
    private static boolean chatDisabled;

    public static void setBindState(boolean bound) {
        bindState = bound;
    }

    public static void setMultiBusiness(boolean multi) {
        multiBusiness = multi;
    }

    public static boolean isGuiderVerified() {
        return guiderVerified;
    }

    public static void setGuiderVerified(boolean verified) {
        guiderVerified = verified;
    }

    /** Whether chat with customers is switched off: a customer row then opens the detail. */
    public static boolean isChatDisabled() {
        return chatDisabled;
    }

    public static void setChatDisabled(boolean disabled) {
        chatDisabled = disabled;
    }

    /** Whether the business's logo goes into the middle of its QR codes. */
    public static boolean isBusinessLogoEnabled() {
        return AppSession.isLoggedIn() && AppSession.getGuider().isBusinessLogoEnabled();
    }

    /** Whether the guider's business gives the main screen a message tab. */
    public static boolean hasMessageTab() {
        return AppSession.isLoggedIn() && AppSession.getGuider().isMessageTab();
    }

    /** The guider's chat user: the guider id ("" signed out). */
    public static String getChatUserId() {
        // Example: guider 1024 gives the chat user "1024".
        return AppSession.isLoggedIn() ? String.valueOf(AppSession.getGuider().getGuiderId()) : "";
    }

    /** The chat service's token for the guider; the IM service is not rebuilt and hands none. */
    public static String getChatToken() {
        return "";
    }

    /** Whether the share tab offers the featured page (精选) beside the promotion page. */
    public static boolean isFcyEnabled() {
        return AppSession.isLoggedIn() && AppSession.getGuider().isFcyEnabled();
    }

    /** Whether the featured page comes before the promotion page. */
    public static boolean isFeaturedTabFirst() {
        return AppSession.isLoggedIn() && AppSession.getGuider().isFeaturedTabFirst();
    }

    /** Whether the business uses the new look, whose pages need no space above their header. */
    public static boolean isNewUi() {
        return AppSession.isLoggedIn() && AppSession.getGuider().isNewUi();
    }
}

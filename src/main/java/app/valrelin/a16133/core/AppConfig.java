/*
 * Holds the settings in static fields that start with these defaults. Only the three addresses
 * have setters, so the page count, the mini-program id and the guider word stay fixed. A new api
 * base applies from the next ApiManager call, since each call reads it.
 */
package app.valrelin.a16133.core;

/**
 * The app's settings: the onboarding page count, the address of the backend and of the H5 pages,
 * and what shares use.
 */
public class AppConfig {
    /** The backend on this machine; tests and the start command point it at their server's port. */
    public static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8360/api/";

    /**
     * Kept as text, not as a number.
     */
    private static String guidePageCount = "4";
    private static String apiBaseUrl = DEFAULT_API_BASE_URL;
    /**
     * Has no closing slash, as AppSession's getBaseUrl() promises. The api base ends with one
     * instead.
     */
    private static String h5BaseUrl = "http://127.0.0.1:8360/h5";
    private static String defaultShareImageUrl = "http://127.0.0.1:8360/files/share_default.png";
    /** The app's WeChat mini-program id (a placeholder: no WeChat here). */
    private static String wechatMiniAppId = "wx_mini_app";
    /** The business's word for a guider. */
    private static String guiderTitle = "导购";

    public static String getGuidePageCount() {
        return guidePageCount;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static void setApiBaseUrl(String url) {
        apiBaseUrl = url;
    }

    public static String getH5BaseUrl() {
        return h5BaseUrl;
    }

    public static void setH5BaseUrl(String url) {
        h5BaseUrl = url;
    }

    public static String getDefaultShareImageUrl() {
        return defaultShareImageUrl;
    }

    public static void setDefaultShareImageUrl(String url) {
        defaultShareImageUrl = url;
    }

    public static String getWechatMiniAppId() {
        return wechatMiniAppId;
    }

    public static String getGuiderTitle() {
        return guiderTitle;
    }
}

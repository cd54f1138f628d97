package app.valrelin.a16133.core;

/**
 * The app's settings: the onboarding page count and the address of the backend.
 */
public class AppConfig {
    /** The backend on this machine; tests and the start command point it at their server's port. */
    public static final String DEFAULT_API_BASE_URL = "http://127.0.0.1:8360/api/";

    private static String guidePageCount = "4";
    private static String apiBaseUrl = DEFAULT_API_BASE_URL;

    public static String getGuidePageCount() {
        return guidePageCount;
    }

    public static String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public static void setApiBaseUrl(String url) {
        apiBaseUrl = url;
    }
}

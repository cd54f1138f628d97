/*
 * Keeps the signed-in guider in two places: a LitePal table with at most one row, and a static
 * copy. loadedFor holds the App the copy was read for. getGuider() reads the table again whenever
 * the current App differs from loadedFor, so a new process always starts from storage. setGuider()
 * replaces the stored row and the copy together. The first-run flag lives in private
 * SharedPreferences.
 */
package app.valrelin.a16133.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.crud.DataSupport;

import app.valrelin.a16133.model.javabean.login.AppConfigBean;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * The signed-in guider and the state of this installation.
 */
public class AppSession {
    private static final String PREFS = "app_session";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /** The type of the push alias that names the signed-in guider. */
    public static String pushAliasType = "GUIDER";

    /** The guider as read for the running application (a new process reads it anew). */
    private static GuiderBean guider;
    /**
     * Compared by identity with App.getInstance(). It is null at first, which forces the first
     * read.
     */
    private static App loadedFor;
    /** The guider's landing-page (H5) address, as the profile last gave it. */
    private static String ldyHtml5Url;

    private static SharedPreferences prefs() {
        // Needs App.onCreate() to have run, since it goes through App.getInstance().
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstRun() {
        // Reads false when the key was never written, so a new install counts as a first run until
        // setFirstRunDone() is called.
        return !prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setFirstRunDone() {
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }

    public static GuiderBean getGuider() {
        // Example: after a restart, App.getInstance() is a new object, so the check fails and the
        // first stored guider is read. Later calls return the cached copy without a query.
        if (loadedFor != App.getInstance()) {
            loadedFor = App.getInstance();
            guider = DataSupport.findFirst(GuiderBean.class);
        }
        return guider;
    }

    /** Signs the guider in and stores it; null signs out. */
    public static void setGuider(GuiderBean bean) {
        // All rows are deleted first, so the table never holds more than one guider, and signing
        // out leaves it empty.
        DataSupport.deleteAll(GuiderBean.class);
        if (bean != null) {
            bean.save();
        }
        guider = bean;
        // Marks the copy as current, so getGuider() does not read the table again.
        loadedFor = App.getInstance();
    }

    public static void clearGuider() {
        setGuider(null);
    }

    public static boolean isLoggedIn() {
        return getGuider() != null;
    }

    /** Makes sure the session is read from storage before a screen uses it. */
    public static void prepare() {
        getGuider();
    }

    public static void setLdyHtml5Url(String url) {
        ldyHtml5Url = url;
    }

    /** The H5 pages' base URL, without a closing slash. */
    public static String getBaseUrl() {
        return AppConfig.getH5BaseUrl();
    }

    public static String getDefaultShareImageUrl() {
        return AppConfig.getDefaultShareImageUrl();
    }

    /** The business's word for a guider (the name says shop, the callers say guider). */
    public static String getShopName(Context context) {
        return AppConfig.getGuiderTitle();
    }

    public static String getWechatMiniAppId() {
        return AppConfig.getWechatMiniAppId();
    }

    /** Sharing to WeChat is offered when the business has a mini program. */
    public static boolean isWechatEnabled() {
        String id = getWechatMiniAppId();
        // A null or empty id means no WeChat sharing.
        return id != null && !id.isEmpty();
    }

    /** The signed-in guider's store and the business's app, as the guider's record gives them. */
    public static AppConfigBean getAppConfig() {
        // Requires a signed-in guider, since getGuider() is null otherwise.
        GuiderBean guider = getGuider();
        return new AppConfigBean(guider.getStoreName(), guider.getAppName(), guider.getAppDownloadUrl());
    }
}

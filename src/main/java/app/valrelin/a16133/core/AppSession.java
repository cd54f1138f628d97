package app.valrelin.a16133.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * The signed-in guider and the state of this installation.
 */
public class AppSession {
    private static final String PREFS = "app_session";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static GuiderBean guider;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFirstRun() {
        return !prefs().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setFirstRunDone() {
        prefs().edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }

    public static GuiderBean getGuider() {
        return guider;
    }

    public static void setGuider(GuiderBean bean) {
        guider = bean;
    }

    public static boolean isLoggedIn() {
        return getGuider() != null;
    }
}

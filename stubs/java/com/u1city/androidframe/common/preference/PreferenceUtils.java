// Stand-in for the u1city Android framework (not served): the app's shared preferences.
package com.u1city.androidframe.common.preference;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}

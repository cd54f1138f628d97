// Stand-in for the u1city module's logging (not served): over android.util.Log.
package com.u1city.module.log;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

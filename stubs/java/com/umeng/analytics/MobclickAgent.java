// Stand-in for Umeng analytics (not served; no analytics service here): events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        // Only logs the id; Umeng's agent records the event for its analytics.
        Log.i("MobclickAgent", eventId);
    }
}

// Stand-in for the Umeng push SDK (not served): what a click on a push notification is handed to.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    /** A click on a notification whose action the app defines. */
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}

// Stand-in for the Umeng push SDK's agent (not served; the push service is not rebuilt):
// registration, the notification click handler, and a way to deliver a clicked message to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private boolean registered;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** The agent of the application that the context belongs to. */
    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    /** Registers this device for pushes; an unregistered device receives none. */
    public void register() {
        // Only sets a flag; the Umeng SDK registers the device with its push service and gets a
        // device token.
        registered = true;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Delivers the message as the user's click on its notification, to the registered handler. */
    public void deliverClick(UMessage message) {
        if (registered && clickHandler != null) {
            clickHandler.dealWithCustomAction(context, message);
        }
    }
}

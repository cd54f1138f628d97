// Stand-in for the u1city Android framework (not served): a main-thread handler over a callback.
package com.u1city.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}

// Stand-in for the u1city Android framework (not served): short messages.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}

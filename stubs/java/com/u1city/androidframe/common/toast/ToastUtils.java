// Stand-in for the u1city Android framework (not served): short messages.
package com.u1city.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetwork(Context context) {
        show(context, "网络不可用，请检查网络设置");
    }
}

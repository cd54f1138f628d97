/*
 * Appends the error code straight to the prefix with no separator, e.g. "failed: " and -3 give
 * "failed: -3".
 */
package com.dalrovex.pldroidshortvideo;

import android.content.Context;

import com.u1city.androidframe.common.toast.ToastUtils;

/** Tells the user that a video step failed, with the step's words and the error code. */
public class ErrorToast {
    public static void show(Context context, String prefix, int errorCode) {
        ToastUtils.show(context, prefix + errorCode);
    }
}

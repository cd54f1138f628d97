/*
 * Sets up a framework ProgressDialog as a 0 to 100 horizontal bar, so callers pass percentages to
 * setProgress. Back cancels it, but a touch outside does not.
 */
package com.dalrovex.pldroidshortvideo.dialog;

import android.content.Context;

/** A percentage bar for saving and uploading a video; the user can cancel it with back. */
@SuppressWarnings("deprecation")
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setMessage("处理中...");
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}

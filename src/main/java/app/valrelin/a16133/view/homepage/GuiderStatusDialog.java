/*
 * Builds a plain alert with a fixed suspended-account message and one OK button; with a null
 * listener, tapping the button only closes the dialog.
 */
package app.valrelin.a16133.view.homepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import app.valrelin.a16133.R;

/**
 * Tells a guider whose account the business has suspended (status 2) that it can't be used now.
 */
public class GuiderStatusDialog extends AlertDialog {
    public GuiderStatusDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.guider_status_suspended));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), (DialogInterface.OnClickListener) null);
    }
}

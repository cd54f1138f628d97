/*
 * A dialog over dialog_share_loading whose setup text cancels it. The class's own
 * setOnCancelListener overload wraps a no-argument listener into the platform's
 * DialogInterface.OnCancelListener, so callers never see the DialogInterface.
 */
package app.valrelin.a16133.view.homepage.fcyshare.promotiontab;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.valrelin.a16133.R;

/**
 * Shown once a mini-shop share has gone to a platform, until the guider comes back; cancelling it
 * (its button or back) hands over to the OnCancelListener.
 */
public class ShareLoadingDialog extends Dialog {

    public ShareLoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_loading);
        findViewById(R.id.share_loading_setup_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button calls cancel, not dismiss, so it reaches the cancel listener just as
                // back does.
                cancel();
            }
        });
    }

    public void setOnCancelListener(final OnCancelListener listener) {
        // Calling this again replaces the listener set before. The listener is called without a
        // null check, so it must be non-null.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    public boolean isShowingDialog() {
        return isShowing();
    }

    public void dismissDialog() {
        dismiss();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}

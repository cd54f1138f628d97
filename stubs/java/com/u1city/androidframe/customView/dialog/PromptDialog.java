// Stand-in for the u1city Android framework (not served): a message with one button.
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message above one button; the caller sets the button's text and click. */
public class PromptDialog extends Dialog {
    private final TextView messageView;
    private final TextView confirmView;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setPadding(pad, pad, pad, pad);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        confirmView = new TextView(context);
        confirmView.setPadding(pad, pad, pad, pad);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(messageView);
        root.addView(confirmView);
        setContentView(root);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}

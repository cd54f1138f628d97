// Stand-in for the u1city Android framework (not served): a dialog with the caller's content above
// a cancel and a confirm button.
package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    private final FrameLayout content;
    private final TextView cancel;
    private final TextView confirm;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        content = new FrameLayout(context);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        cancel = button(buttons, "取消", 0xFF666666);
        confirm = button(buttons, "确定", 0xFFFF6A3C);
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(LinearLayout row, String text, int color) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setCustomView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}

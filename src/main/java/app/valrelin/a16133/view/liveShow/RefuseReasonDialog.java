/*
 * Builds its view in code: a white vertical LinearLayout of three text rows made by row and added
 * in order. The rows are a grey title, the reason row and the cancel row. The title stays empty
 * until setTitleText, and only the reason row reaches the listener.
 */
package app.valrelin.a16133.view.liveShow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.a16133.R;

/** Why a task can't be taken: a row to give the reason, and cancel. */
public class RefuseReasonDialog extends Dialog {
    public interface OnReasonSelectedListener {
        void onSelector(View view);
    }

    private final TextView titleTv;
    /**
     * Optional: it is null until setOnReasonSelectedListener is called and is checked before use.
     */
    private OnReasonSelectedListener listener;

    public RefuseReasonDialog(Context context) {
        super(context);
        // This must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.white);
        titleTv = row(content, "");
        titleTv.setTextColor(context.getResources().getColor(R.color.text_grey));
        // The dialog is dismissed first, then the listener, if any, gets the tapped row. With no
        // listener the tap only closes the dialog.
        row(content, "填写原因").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onSelector(v);
                }
            }
        });
        row(content, "取消").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(content);
    }

    private static TextView row(LinearLayout content, String text) {
        TextView row = new TextView(content.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // 48 and 260 are density-independent sizes turned into pixels. At density 2.0 they give 96
        // and 520 px, and the cast drops any fraction.
        row.setMinHeight((int) (48 * content.getResources().getDisplayMetrics().density));
        row.setMinWidth((int) (260 * content.getResources().getDisplayMetrics().density));
        row.setTextColor(content.getResources().getColor(R.color.text_dark));
        content.addView(row);
        return row;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }
}

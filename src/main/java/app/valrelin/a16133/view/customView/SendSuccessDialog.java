/*
 * Inflates its layout and sizes its window in the constructor. The getters look up their views on
 * each call, and the setters attach click handlers, leaving dismissal to those handlers.
 */
package app.valrelin.a16133.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.a16133.R;

/**
 * Tells that a message was sent, with two choices: back home, or continue.
 */
public class SendSuccessDialog extends Dialog {
    public SendSuccessDialog(Context context, int width) {
        super(context);
        setContentView(R.layout.dialog_send_success);
        // width is in pixels, as the window takes it; the height follows the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getMessageView() {
        return findViewById(R.id.send_success_message_tv);
    }

    public TextView getBackHomeView() {
        return findViewById(R.id.send_success_back_home_tv);
    }

    public TextView getContinueView() {
        return findViewById(R.id.send_success_continue_tv);
    }

    /**
     * Neither button dismisses the dialog by itself; the listener passed here must do so.
     */
    public void setBackHomeListener(View.OnClickListener listener) {
        getBackHomeView().setOnClickListener(listener);
    }

    public void setContinueListener(View.OnClickListener listener) {
        getContinueView().setOnClickListener(listener);
    }
}

/*
 * Shows a row's action sheet and turns each button into an action number for the listener. Share,
 * pin and delete do not close the dialog, so the listener has to dismiss it; cancel only closes
 * it. The two text setters return the dialog so calls can be chained.
 */
package app.valrelin.a16133.view.guiderTalking;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.valrelin.a16133.R;

/** What can be done with a row: share (action 1), pin or unpin (2), delete (3). */
public class GuiderTalkingMoreDialog extends Dialog implements View.OnClickListener {
    private MoreDialogListener listener;

    public GuiderTalkingMoreDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_guider_talking_more);
        for (int id : new int[]{R.id.more_share_tv, R.id.more_top_tv, R.id.more_delete_tv, R.id.more_cancel_tv}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setListener(MoreDialogListener listener) {
        this.listener = listener;
    }

    public GuiderTalkingMoreDialog setTopText(String text) {
        ((TextView) findViewById(R.id.more_top_tv)).setText(text);
        return this;
    }

    public GuiderTalkingMoreDialog setDeleteText(String text) {
        ((TextView) findViewById(R.id.more_delete_tv)).setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Maps the tapped view's id to 1, 2 or 3; any other id, which here can only be cancel,
        // gives 0.
        int action = id == R.id.more_share_tv ? 1 : id == R.id.more_top_tv ? 2 : id == R.id.more_delete_tv ? 3 : 0;
        // When no listener is set, actions 1 to 3 are ignored and the dialog stays open.
        if (action == 0) {
            dismiss();
        } else if (listener != null) {
            listener.onAction(action);
        }
    }

    public interface MoreDialogListener {
        void onAction(int action);
    }
}

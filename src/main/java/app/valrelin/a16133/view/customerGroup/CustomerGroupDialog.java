/*
 * Builds a titleless dialog from a layout and exposes setters that forward straight to its title,
 * message, input field and two buttons. The caller configures it, sets a confirm listener that
 * reads getInputText, and shows it. The dialog does nothing on confirm by itself, so it closes
 * only if that listener dismisses it.
 */
package app.valrelin.a16133.view.customerGroup;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.a16133.R;

/** A title, a message and one text field above cancel and confirm; cancel closes it by default. */
public class CustomerGroupDialog extends Dialog {
    private final TextView titleTv;
    private final TextView messageTv;
    private final EditText inputEt;
    private final TextView cancelTv;
    private final TextView confirmTv;

    public CustomerGroupDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customer_group);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        messageTv = (TextView) findViewById(R.id.dialog_message_tv);
        inputEt = (EditText) findViewById(R.id.dialog_input_et);
        cancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        // The default dismiss is installed through the public setter, so a later
        // setOnCancelClickListener replaces it entirely.
        setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitleText(CharSequence title) {
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    public void setMessageVisibility(int visibility) {
        messageTv.setVisibility(visibility);
    }

    public void setHint(String hint) {
        inputEt.setHint(hint);
    }

    public void setInputType(int type) {
        inputEt.setInputType(type);
    }

    public void setMaxLength(int length) {
        // Replaces every existing filter on the field with this one length limit; a length of 0
        // blocks all typing.
        inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setInputText(String text) {
        inputEt.setText(text);
        // Puts the cursor after the new text so further typing appends to it.
        inputEt.setSelection(inputEt.length());
    }

    public String getInputText() {
        return inputEt.getText().toString();
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    public void setCancelText(String text) {
        cancelTv.setText(text);
    }

    /**
     * Nothing else is attached to confirm, so this listener alone decides whether the dialog
     * closes.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmTv.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelTv.setOnClickListener(listener);
    }
}

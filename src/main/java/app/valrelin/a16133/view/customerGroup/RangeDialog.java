/*
 * Builds a titleless dialog with a title and two text fields for the start and end of a range.
 * Cancel dismisses on its own. Confirm does nothing until setOnConfirmListener is called; the
 * caller reads getStartText and getEndText in that listener and decides whether to close. The
 * length and input-type setters shape the fields before the dialog is shown.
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

/** A title and a range, lowest to highest, above cancel and confirm; cancel closes it. */
public class RangeDialog extends Dialog {
    private final View contentView;
    private final TextView titleTv;
    private final EditText startEt;
    private final EditText endEt;

    public RangeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent and then set as the whole content; getContentView returns
        // this same view.
        contentView = getLayoutInflater().inflate(R.layout.dialog_range, null);
        setContentView(contentView);
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        startEt = (EditText) findViewById(R.id.dialog_double_edit_start_et);
        endEt = (EditText) findViewById(R.id.dialog_double_edit_end_et);
        findViewById(R.id.dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Writes into the layout's own title view, since the window title feature is turned off.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * Each length setter replaces any earlier filters on its own field only.
     */
    public void setStartMaxLength(int length) {
        startEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setEndMaxLength(int length) {
        endEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * The same input type is applied to both fields.
     */
    public void setInputType(int type) {
        startEt.setInputType(type);
        endEt.setInputType(type);
    }

    /**
     * Trimmed, so a field holding only spaces reads as an empty string.
     */
    public String getStartText() {
        return startEt.getText().toString().trim();
    }

    public String getEndText() {
        return endEt.getText().toString().trim();
    }

    public void setStartText(String text) {
        startEt.setText(text);
    }

    public void setEndText(String text) {
        endEt.setText(text);
    }

    /**
     * Confirm has no default listener, so tapping it before this is called does nothing.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.dialog_confirm_tv).setOnClickListener(listener);
    }
}

/*
 * Inflates its layout at construction but wires nothing until setupViews runs, so callers must
 * call setupViews after the constructor. The two buttons behave differently: cancel dismisses
 * first and then notifies, while confirm only notifies.
 */
package app.valrelin.a16133.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.valrelin.a16133.R;

/** Asks to confirm a deletion: 取消 or 确定, told to the listener. */
public class ConfirmDialog extends Dialog {
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm);
    }

    /** Joins the buttons to the listener. */
    public void setupViews() {
        // The listener is read at tap time, not at wiring time, so setListener may be called
        // before or after setupViews.
        findViewById(R.id.confirm_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so onCancel receives a dialog that is
                // already closed.
                dismiss();
                if (listener != null) {
                    listener.onCancel(ConfirmDialog.this);
                }
            }
        });
        findViewById(R.id.confirm_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here; with no listener set, tapping confirm does nothing.
                if (listener != null) {
                    listener.onConfirm(ConfirmDialog.this);
                }
            }
        });
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener {
        /** The dialog stays open until the listener dismisses it. */
        void onConfirm(ConfirmDialog dialog);

        void onCancel(ConfirmDialog dialog);
    }
}

// Stand-in for Android-PickerView (not served), under the names its callers use: an options
// picker, shown as a plain list dialog of one column.
package com.bigkoo.pickerview.f;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.d.e;

import java.util.List;

public class b {
    private final Context context;
    private final e listener;
    private CharSequence[] items = new CharSequence[0];

    public b(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Sets the options. */
    public void a(List<?> options) {
        items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
    }

    /** Shows the picker; a choice goes to the listener. */
    public void d() {
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(which, 0, 0, null);
            }
        }).show();
    }
}

// Stand-in for Android-PickerView (not served), under the names its callers use: the builder
// of an options picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;

public class a {
    private final Context context;
    private final e listener;

    public a(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Builds the picker. */
    public com.bigkoo.pickerview.f.b a() {
        return new com.bigkoo.pickerview.f.b(context, listener);
    }
}

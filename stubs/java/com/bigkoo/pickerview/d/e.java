// Stand-in for Android-PickerView (not served), under the names its callers use: the listener
// of an options picker.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface e {
    /** The chosen index of each of the (up to three) option columns. */
    void a(int options1, int options2, int options3, View v);
}

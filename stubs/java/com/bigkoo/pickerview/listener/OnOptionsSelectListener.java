// Stand-in for Android-PickerView (not served): the listener of an options picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index of each of the (up to three) option columns. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

// Stand-in for the u1city Android framework (not served): text helpers.
package com.u1city.androidframe.common.text;

import android.widget.TextView;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The text, or "" for null. */
    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }
}

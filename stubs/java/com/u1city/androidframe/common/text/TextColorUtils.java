// Stand-in for the u1city Android framework (not served): coloured parts of a text.
package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class TextColorUtils {
    /** The text with the part from start to its end in the colour ("#rrggbb"). */
    public static CharSequence colorFrom(String text, String color, int start) {
        SpannableString colored = new SpannableString(text);
        colored.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}

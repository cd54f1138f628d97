/*
 * Formats an amount string as text with two decimals, with the whole part and the decimals in
 * different sizes, so both fit in one TextView.
 */
package app.valrelin.a16133.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.u1city.androidframe.common.number.NumberUtils;

import java.util.Locale;

public class NumberFormatUtils {
    /**
     * An amount with two decimals, its whole part at bigSp and the point and decimals at smallSp:
     * "1234.5" gives "1234.50".
     */
    public static CharSequence formatNumber(String number, int smallSp, int bigSp) {
        String text = String.format(Locale.US, "%.2f", NumberUtils.toDouble(number));
        int point = text.indexOf('.');
        SpannableString span = new SpannableString(text);
        // The true flag makes the sizes sp rather than px. For "1234.5" the big span covers "1234"
        // (0 to 4) and the small one ".50" (4 to 7).
        span.setSpan(new AbsoluteSizeSpan(bigSp, true), 0, point, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(smallSp, true), point, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}

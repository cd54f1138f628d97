// Stand-in for the u1city Android framework (not served): text helpers.
package com.u1city.androidframe.common.text;

import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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

    /** The date text re-written from the pattern from to the pattern to; "" when it doesn't parse. */
    public static String formatDate(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** The value as a URL query parameter (UTF-8 URL encoding), "" for null. */
    public static String encodeParam(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the u1city Android framework (not served): text helpers.
package com.u1city.androidframe.common.text;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

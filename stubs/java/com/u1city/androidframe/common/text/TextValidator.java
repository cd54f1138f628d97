// Stand-in for the u1city Android framework (not served): checks of typed text.
package com.u1city.androidframe.common.text;

public class TextValidator {
    /** Only Chinese characters, digits and Latin letters, at least one. */
    public static boolean isChineseOrAlphanumeric(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }
}

/*
 * One static helper that picks the name shown for a guider.
 */
package app.valrelin.a16133.util;

import com.u1city.androidframe.common.text.StringUtils;

import app.valrelin.a16133.model.javabean.login.GuiderBean;

/**
 * How a guider is named on screen.
 */
public class GuiderUtils {
    /** The guider's real name, or the nickname while no real name is known. */
    public static String getRealName(GuiderBean guider) {
        // Falls back to getGuiderNick whenever StringUtils.isEmpty reports the name empty; guider
        // itself must not be null.
        return StringUtils.isEmpty(guider.getName()) ? guider.getGuiderNick() : guider.getName();
    }
}

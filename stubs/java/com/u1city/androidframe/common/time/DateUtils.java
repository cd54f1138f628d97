// Stand-in for the u1city Android framework (not served): date helpers.
package com.u1city.androidframe.common.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * How long before now the time was, both "yyyy-MM-dd HH:mm:ss": "刚刚" under an hour, then
     * hours, then days; empty when either can't be read.
     */
    public static String getTimeSpan(String now, String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long span = format.parse(now).getTime() - format.parse(time).getTime();
            if (span < HOUR) {
                return "刚刚";
            }
            return span < 24 * HOUR ? span / HOUR + "小时前" : span / (24 * HOUR) + "天前";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}

// Stand-in for the u1city Android framework (not served): number parsing.
package com.u1city.androidframe.common.number;

public class NumberUtils {
    /** The whole number in value, 0 when it is empty or not a whole number. */
    public static int toInt(String value) {
        return toIntOrDefault(0, value);
    }

    /** The whole number in value, or def when value is empty or not a whole number. */
    public static int toIntOrDefault(int def, String value) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The number in value, 0 when it is empty or not a number. */
    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}

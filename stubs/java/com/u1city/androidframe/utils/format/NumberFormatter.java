// Stand-in for the u1city Android framework (not served): number display.
package com.u1city.androidframe.utils.format;

import java.math.BigDecimal;

public class NumberFormatter {
    /** The number to two decimals at most, without trailing zeros: 12.5, 3, 0.35. */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}

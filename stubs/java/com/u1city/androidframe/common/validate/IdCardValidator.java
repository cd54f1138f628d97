// Stand-in for the u1city Android framework (not served): resident ID card numbers.
package com.u1city.androidframe.common.validate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    /** An 18-digit number: 17 digits with a real birth date at 7-14, then its check digit. */
    public static boolean isValid(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(idCard.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }
}

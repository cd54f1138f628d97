// Stand-in for the u1city Android framework (not served): phone number checks.
package com.u1city.androidframe.common.text;

public class PhoneUtils {
    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}

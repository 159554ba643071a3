// Stand-in (stubs/) for the host app's phone number helpers.
package com.weltetia.jdsdk.utils;

public class JdStringUtils {

    /** A phone number: 5 to 15 digits, nothing else (a masked number such as 138****1234 fails). */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("\\d{5,15}");
    }

    /** Like checkPhone, but a number shown masked (138****1234, as the form shows a stored one) passes too. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("[\\d*]{5,15}");
    }

    /** Keeps only the digits (drops spaces, dashes, brackets, a leading +). */
    public static String getPhoneNumber(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}

package shared.address.core.base.common.util;

import android.text.TextUtils;

import com.weltetia.common.utils.AddressUtil;

/**
 * Masks a mobile number for display.
 */
public class PhoneFormatter {

    /**
     * With encoding on (showMobile) the number arrives encoded: it is decoded, and unless the mask
     * switch is "0" every digit between the first three (two for the short form) and the last four
     * shows as '*'.
     */
    public static String formatMobile(boolean showMobile, boolean useShortPhone, String mobile, String maskSwitch) {
        if (mobile == null) {
            return "";
        }
        if (showMobile) {
            mobile = AddressUtil.decodeValueByCbc(mobile);
        }
        int head = useShortPhone ? 2 : 3;
        if (!showMobile || TextUtils.equals(maskSwitch, "0") || mobile.length() <= head + 4) {
            return mobile;
        }
        StringBuilder masked = new StringBuilder(mobile.substring(0, head));
        for (int i = head; i < mobile.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(mobile.substring(mobile.length() - 4)).toString();
    }
}

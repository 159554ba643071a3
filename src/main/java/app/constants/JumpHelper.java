/*
 * Opens the system contact picker for phone numbers and normalises phone strings to a length limit
 * that depends on the country type.
 */
package app.constants;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.res.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 联系人选择及手机号格式化帮助类
 */

public abstract class JumpHelper {
    
    /**
     * Starts a pick over phone data rows, so the result names one phone entry and not a whole
     * contact. The caller's Activity receives it in onActivityResult with request code 1.
     */
    public static void startContactPick(Activity activity) {
        try {
            Intent pickContactIntent = new Intent();
            pickContactIntent.setAction(Intent.ACTION_PICK); // 设置Action为PICK
            // 设置需要获取数据的类型为Phone
            pickContactIntent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            
            // 请求码1：选择联系人
            activity.startActivityForResult(pickContactIntent, 1);
        } catch (Throwable e) {
            // Any failure, such as no app handling the pick, shows a toast. The stack trace is
            // printed only when error logging is on.
            if (Log.E) {
                e.printStackTrace();
            }
            ToastUtils.shortToast(StringUtil.errorGetContactData);
        }
    }


    /**
     * Removes ASCII spaces, hyphens and em dashes, then checks the length of what is left.
     */
    public static String formatPhoneNumber(String phone,int countryType,int areaCode) {
        if (phone == null) {
            return "";
        }
        //为了兼容不同手机系统handle空格-及带格式符号去掉转化
        String formatPhone = phone.replace(" ", "").replace("-","").replace("—","");
        // For country types 0, 2 and 3 the limit shrinks as areaCode grows. With areaCode 1 the
        // limit is 11, so a 12-character number is replaced by the fixed string.
        if (countryType == 0 || countryType == 2 || countryType == 3) {
            if (formatPhone.length() > (12-areaCode)) {
                formatPhone = "[#0x01]";
            }

        } else {
            // Every other country type uses a flat limit of 10 characters. Null input returns ""
            // before any check.
            if (formatPhone.length() > 10) {
                formatPhone = "[#0x01]";
            }
        }
        return formatPhone;
    }
}

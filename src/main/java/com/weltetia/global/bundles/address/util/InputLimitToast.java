/*
 * Checks text typed into an address field against a length limit chosen by lengthFlag. When the
 * text is too long it shows a toast and calls the inherited truncate on the EditText. Null text or
 * a null context returns at once.
 */
package com.weltetia.global.bundles.address.util;

import android.content.Context;
import android.widget.EditText;

import shared.text.core.builder.TextBuilder;
import shared.address.core.base.common.util.InputLimitBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

public class InputLimitToast extends InputLimitBase{

    /**
     * 弹出超出输入字符长度提示
     *
     * @param context    上下文的Activity的上下文对象
     * @param contentStr 当前输入字符
     * @param lengthFlag 弹出提示类型的标识
     * @param isEn       是否是英文
     */
    public static void showLengthWarning(Context context, EditText editText, CharSequence contentStr, int lengthFlag, boolean isEn) {
        if (contentStr == null || context == null) {
            return;
        }
        // Logs the current length only when debug logging is on.
        if (Log.D) {
            Log.d("UIUtils", TextBuilder.create("showToast ==").append(contentStr.length()).toString());
        }
        int limit;
        // Limits per flag: 1 is 85, 2 is 12 when isEn and otherwise 10, 3 and 4 are 5 with
        // different messages, and 5 is 185. Any other flag does nothing. Example: flag 2 with 11
        // non-English characters shows a toast and truncates; 10 characters pass.
        switch (lengthFlag) {
            case 1:
                if (contentStr.length() > 85) {
                    // Flags 1 and 5 pass their limit into the message format; only flag 1 uses
                    // showToast instead of shortToast.
                    ToastUtils.showToast(context.getString(R.string.bx, 85));
                    truncate(editText, contentStr);
                }
                break;
            case 3:
                if (contentStr.length() > 5) {
                    ToastUtils.shortToast(context.getString(R.string.aq));
                    truncate(editText, contentStr);
                }
                break;
            case 4:
                if (contentStr.length() > 5) {
                    ToastUtils.shortToast(context.getString(R.string.ad));
                    truncate(editText, contentStr);
                }
                break;
            case 2:
                if (isEn) {
                    limit = 12;
                } else {
                    limit = 10;
                }
                if (contentStr.length() > limit) {
                    ToastUtils.shortToast(context.getString(R.string.cm));
                    truncate(editText, contentStr);
                }
                break;
            case 5:
                if (contentStr.length() > 185) {
                    ToastUtils.shortToast(context.getString(R.string.j, 185));
                    truncate(editText, contentStr);
                }
                break;
            default:
                break;
        }
    }
}

// Stand-in (stubs/) for the host app's text helper: sets a screen title.
package com.weltetia.common.utils;

import android.content.Intent;
import android.widget.TextView;

public class EditTextUtils {

    /** Sets {@code text} as the title; the callers pass no title in the intent. */
    public static void setTextViewText(TextView textView, Intent intent, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}

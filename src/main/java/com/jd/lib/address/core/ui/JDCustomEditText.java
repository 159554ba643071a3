/*
 * An EditText whose paste action first replaces the system clipboard text with the result of
 * JdStringUtils.getPhoneNumber on that text, then lets the platform paste it; every other menu
 * action passes straight through.
 */
package com.jd.lib.address.core.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.weltetia.jdsdk.utils.JdStringUtils;

public class JDCustomEditText extends EditText {

    public JDCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Reduce the clipboard text to the phone number before pasting
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence clipData;
            if (clipboard != null) {
            	clipData = clipboard.getText();
            } else {
            	clipData = "";
            }
            // A missing clipboard falls back to an empty string, so this check also keeps setText
            // off a null clipboard; the clipboard itself is overwritten, so later pastes elsewhere
            // get the reduced text as well.
            if (!TextUtils.isEmpty(clipData)) {
            	String phoneNumber = JdStringUtils.getPhoneNumber(clipData.toString());
            	clipboard.setText(phoneNumber);
            }
        }
        return super.onTextContextMenuItem(id);
    }


}

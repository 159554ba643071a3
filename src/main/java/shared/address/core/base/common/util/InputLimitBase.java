package shared.address.core.base.common.util;

import android.widget.EditText;

/**
 * Base of the input length warnings.
 */
public class InputLimitBase {

    /**
     * Drops the last character of a text that went past its limit. The field's watcher runs again
     * on the shorter text, so a longer paste is cut back one character at a time to the limit.
     */
    protected static void truncate(EditText editText, CharSequence text) {
        if (editText == null || text == null || text.length() == 0) {
            return;
        }
        editText.setText(text.subSequence(0, text.length() - 1));
        editText.setSelection(editText.length());
    }
}

package app.address.callback;

import android.text.Editable;
import android.view.View;

/**
 * Mirrors the text watcher and focus listener calls so one object can follow an address input box.
 */
public interface AddressInputWatcher {
    /**
     * 输入框文本变化后的回调
     */
    void afterTextChanged(Editable s);

    /**
     * 输入框文本变化时的回调
     * @param s
     * @param start
     * @param before
     * @param count
     */
    void onTextChanged(CharSequence s, int start, int before, int count);

    /**
     * 输入框的焦点监听
     */
    void onFocusChange(View v, boolean hasFocus);
}

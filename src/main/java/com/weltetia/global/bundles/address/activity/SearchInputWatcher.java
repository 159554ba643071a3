/*
 * Watches the detail-address input of NewAddressBaseActivityNew and updates the activity from it.
 * Each text change calls refreshSubmitButton, and gaining focus or editing hides the suggestion
 * list and its container. On focus the cursor moves to the end of the current text before
 * onDetailInputFocus runs. While typing, text longer than mMaxLen is cut back with a toast;
 * otherwise the trimmed text is stored in lastQuery.
 */
package com.weltetia.global.bundles.address.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.address.callback.AddressInputWatcher;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

class SearchInputWatcher implements AddressInputWatcher {
    final NewAddressBaseActivityNew activity;

    SearchInputWatcher(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.refreshSubmitButton();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if(activity.suggestionList != null){
                activity.suggestionList.setVisibility(View.GONE);
                activity.suggestionContainer.setVisibility(View.GONE);
            }
            Editable et = activity.detailInput.getText();
            // A null Editable counts as length 0, so the cursor only moves when there is text; for
            // example, 12 characters put it at index 12.
            int spos = et == null ? 0 : et.length();
            if (spos > 0) {
                activity.detailInput.setSelection(spos);
            }

            activity.onDetailInputFocus();
        }

        if (Log.D) {
            Log.d(activity.logTag, " onFocusChange  ---> isFocus : " + hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length check uses the input's current text, not the callback's s.
        Editable edt = activity.detailInput.getText();
        int len = edt == null ? 0 : edt.length();

        if (Log.D) {
            Log.d(activity.logTag, " onTextChanged  ---> s : " + s);
            Log.d(activity.logTag, " onTextChanged  ---> start : " + start);
        }

        // 超过最大长度时截断并提示
        if (len > activity.mMaxLen) {
            try {
                if (edt != null) {
                    // Keeps the first mMaxLen characters, so 53 typed with mMaxLen 50 leaves 50.
                    // The cursor then goes back to the end, and any exception here is printed only
                    // in debug builds.
                    activity.detailInput.setText(edt.subSequence(0, activity.mMaxLen));
                    activity.detailInput.setSelection((activity.detailInput.length()));
                }
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
            ToastUtils.shortToast(activity.getString(R.string.j, activity.mMaxLen));

            // Returning here skips the suggestion and lastQuery handling for this change.
            return;
        }
        // Trimming makes whitespace-only input count as empty, which only hides the suggestion
        // views.
        String key = edt == null ? "" : edt.toString().trim();
        if (TextUtils.isEmpty(key)) {
            activity.suggestionList.setVisibility(View.GONE);
            activity.suggestionContainer.setVisibility(View.GONE);
            return;
        }
        activity.suggestionContainer.setVisibility(View.GONE);
        activity.suggestionList.setVisibility(View.GONE);
        activity.lastQuery = key;
        activity.lastKeyword.equals(key);

        // A change that starts at index 0 asks the input to lay itself out again.
        if (start == 0) {
            activity.detailInput.requestLayout();
        }

    }
}

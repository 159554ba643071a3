package com.weltetia.global.bundles.address.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


/**
 * In entry type 1 the back click is tracked first; then the keyboard is hidden while
 * predictions are active, otherwise the exit confirmation is shown.
 */
class KeyboardHideClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    KeyboardHideClickListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.entryType == 1) {
            this.activity.onNewAddressBack();
        }
        if (this.activity.predictionEnabled) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
            return;
        }
        this.activity.confirmExit();
    }
}

package com.weltetia.global.bundles.address.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * In entry type 1 the region change is applied first; then the keyboard is hidden while
 * predictions are active, otherwise the exit confirmation is shown.
 */
class KeyboardHideClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    KeyboardHideClickListener(NewAddressBaseActivityNew newAddressBaseActivityNew) {
        this.activity = newAddressBaseActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.entryType == 1) {
            NewAddressBaseActivityNew newAddressBaseActivityNew = this.activity;
            newAddressBaseActivityNew.onRegionChanged();
        }
        if (this.activity.predictionEnabled) {
            ((InputMethodManager) ((MvpBaseActivity) this.activity).getSystemService("input_method")).hideSoftInputFromWindow(((MvpBaseActivity) this.activity).getWindow().getDecorView().getWindowToken(), 0);
            return;
        }
        NewAddressBaseActivityNew newAddressBaseActivityNew2 = this.activity;
        newAddressBaseActivityNew2.confirmExit();
    }
}

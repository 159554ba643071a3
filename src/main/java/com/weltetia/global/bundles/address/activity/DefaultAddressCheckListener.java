/*
 * Copies the checked state of the compound button into the edit activity's isDefaultAddress flag
 * on every change, so the flag follows the last toggle this listener sees.
 */
package com.weltetia.global.bundles.address.activity;

import android.widget.CompoundButton;

class DefaultAddressCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EditOrderAddressActivityNew activity;

    DefaultAddressCheckListener(EditOrderAddressActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.isDefaultAddress = isChecked;
    }
}

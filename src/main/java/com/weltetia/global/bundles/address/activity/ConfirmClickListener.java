/*
 * Opens the region selector on click after clearing the selected region, and ignores clicks that
 * AddressUtils.isRapidClick reports as too close together.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.global.bundles.address.util.AddressUtils;

class ConfirmClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    ConfirmClickListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (AddressUtils.isRapidClick()) {
            return;
        }
        this.activity.clearSelectedRegion();
        this.activity.showAddressSelector();
    }
}

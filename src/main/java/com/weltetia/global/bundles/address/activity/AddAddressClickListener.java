/*
 * Click listener that forwards taps to the address list screen's static add handler, which checks
 * the address limit before opening the new-address page.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final NewEasyBuyAddressListActivityNew activity;

    AddAddressClickListener(NewEasyBuyAddressListActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NewEasyBuyAddressListActivityNew.handleAddClick(activity);
    }
}

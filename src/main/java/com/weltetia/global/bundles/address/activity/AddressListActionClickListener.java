/*
 * Click handler for the address list activity that opens the new-address flow by passing its
 * activity to EditOrderAddressListActivity.openNewAddress.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

class AddressListActionClickListener implements View.OnClickListener {
    final EditOrderAddressListActivity activity;

    AddressListActionClickListener(EditOrderAddressListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        EditOrderAddressListActivity.openNewAddress(this.activity);
    }
}

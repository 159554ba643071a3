package com.weltetia.global.bundles.address.activity;

import android.view.View;

class AddressListSubmitListener implements View.OnClickListener {
    final EditOrderAddressListActivity activity;

    AddressListSubmitListener(EditOrderAddressListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tip dialog is hidden before the presenter reloads the current order.
        this.activity.tipDialog.setRootVisibility(View.GONE);
        this.activity.getPresenter().loadCurrentOrder(this.activity.currentOrder);
    }
}

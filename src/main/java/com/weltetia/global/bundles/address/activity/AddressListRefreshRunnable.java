package com.weltetia.global.bundles.address.activity;

/**
 * Finishes the list activity with the current selection when run.
 */
class AddressListRefreshRunnable implements Runnable {
    final EditOrderAddressListActivity activity;

    AddressListRefreshRunnable(EditOrderAddressListActivity editOrderAddressListActivity) {
        this.activity = editOrderAddressListActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.finishWithSelection();
    }
}

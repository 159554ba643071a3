/*
 * Deferred task that calls finishWithSelection on the address list activity when run, so the call
 * can be posted and run later.
 */
package com.weltetia.global.bundles.address.activity;

class AddressListRefreshRunnable implements Runnable {
    final EditOrderAddressListActivity activity;

    AddressListRefreshRunnable(EditOrderAddressListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.finishWithSelection();
    }
}

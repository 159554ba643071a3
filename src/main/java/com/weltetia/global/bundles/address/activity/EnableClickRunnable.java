/*
 * Makes the list activity's bottom layout clickable again when run, so posting it with a delay
 * restores clicks later.
 */
package com.weltetia.global.bundles.address.activity;

class EnableClickRunnable implements Runnable {
    final EditOrderAddressListActivity activity;

    EnableClickRunnable(EditOrderAddressListActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.bottomLayout.setClickable(true);
    }
}

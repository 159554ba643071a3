/*
 * When run, registers the activity's addressListener on its detail input view through setListener.
 */
package com.weltetia.global.bundles.address.activity;

class ShowInputRunnable implements Runnable {
    final NewAddressBaseActivityNew activity;

    ShowInputRunnable(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.detailInput.setListener(activity.addressListener);

    }
}

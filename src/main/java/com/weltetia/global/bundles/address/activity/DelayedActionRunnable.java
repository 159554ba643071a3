package com.weltetia.global.bundles.address.activity;

/**
 * Closes the activity's bottom dialog (the region sheet) when run, which lets it be posted for later.
 */
class DelayedActionRunnable implements Runnable {
    final NewAddressBaseActivityNew activity;

    DelayedActionRunnable(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.bottomDialog.dismiss();
    }
}

/*
 * Runnable that makes the list screen's add button clickable again; the list screen schedules it
 * after disabling the button at the address limit.
 */
package com.weltetia.global.bundles.address.activity;

class EnableAddButtonTask implements Runnable {
    final NewEasyBuyAddressListActivityNew activity;

    EnableAddButtonTask(NewEasyBuyAddressListActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewEasyBuyAddressListActivityNew.setAddButtonClickable(activity, true);
    }
}

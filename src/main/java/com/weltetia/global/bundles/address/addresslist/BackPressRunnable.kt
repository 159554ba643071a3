/*
 * Wraps the activity's onBackPressed in a Runnable, so title-bar back clicks set the same result.
 */
package com.weltetia.global.bundles.address.addresslist

class BackPressRunnable(val activity: AddressListActivity) : Runnable {
    override fun run() {
        activity.onBackPressed()
    }
}

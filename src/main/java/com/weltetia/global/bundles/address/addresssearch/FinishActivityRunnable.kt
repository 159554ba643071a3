/*
 * Runnable that finishes the given search activity when run.
 */
package com.weltetia.global.bundles.address.addresssearch

class FinishActivityRunnable(private val activity: AddressSearchActivity) : Runnable {
    override fun run() {
        activity.finish()
    }
}

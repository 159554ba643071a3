/*
 * Runnable that queues opening the address selection sheet; when posted itself, the sheet opens
 * one main-loop turn later.
 */
package com.weltetia.global.bundles.address.addresssearch

import com.weltetia.global.bundles.address.model.entity.NearBySearchModel

class ShowResultRunnable(
    private val activity: AddressSearchActivity,
    private val result: NearBySearchModel
) : Runnable {
    override fun run() {
        activity.post {
            activity.showAddressSelectSheet(result)
        }
    }
}

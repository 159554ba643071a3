/*
 * Runs on the main loop with the nearby lookup result: a valid response becomes the model's
 * address and the model is returned at once; an invalid one queues the address selection sheet so
 * the user picks the region there.
 */
package com.weltetia.global.bundles.address.addresssearch

import com.weltetia.global.bundles.address.model.entity.LBSThirdAddressModel
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel

class NearbyResultRunnable(
    private val response: LBSThirdAddressModel,
    private val result: NearBySearchModel,
    private val activity: AddressSearchActivity
) : Runnable {

    override fun run() {
        if (response.isValid()) {
            result.addressModel = response.asNearbyAddressModel();
            activity.returnSelectedModel(result)
        } else {
            activity.post {
                activity.showAddressSelectSheet(result)
            }
        }
    }
}

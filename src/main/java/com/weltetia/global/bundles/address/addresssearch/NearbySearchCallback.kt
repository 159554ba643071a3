/*
 * Receives the nearby address lookup for one NearBySearchModel and posts the follow-up to the
 * activity: a response goes to NearbyResultRunnable, which checks its validity, and a failure goes
 * to ShowResultRunnable, which opens the address selection sheet; the error body is not used.
 */
package com.weltetia.global.bundles.address.addresssearch

import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.model.entity.LBSThirdAddressModel
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel

class NearbySearchCallback(
    private val activity: AddressSearchActivity,
    private val model: NearBySearchModel
) : ApiCallback<LBSThirdAddressModel> {
    override fun onSuccess(result: LBSThirdAddressModel) {
        // Both outcomes are handed to the main loop.
        activity.post(NearbyResultRunnable(result, model, activity))
    }

    override fun onFailure(result: JDJSONObject?) {
        activity.post(ShowResultRunnable(activity, model))
    }
}

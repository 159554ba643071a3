/*
 * Starts a nearby lookup from each usable location fix during search. A success arriving while
 * locationFailed is set is dropped once and the flag cleared; otherwise a valid fix updates the
 * current location and calls loadNearby with 5000 as its third argument. A failure only shows the
 * error layout.
 */
package com.weltetia.global.bundles.address.addresssearch

import android.location.Location
import android.view.View
import com.weltetia.global.amon.global_map.callback.OnLocationListener

class SearchLocationCallback(
    private val activity: AddressSearchActivity
) : OnLocationListener {
    override fun onSuccess(location: Location?) {
        if (activity.locationFailed) {
            activity.locationFailed = false
            return
        }
        if (location == null || (location.longitude == 0.0 || location.latitude == 0.0)) {
            // No usable coordinates, skip the nearby search
            return
        }
        activity.updateCurrentLocation(location)
        activity.viewModel.loadNearby(location.latitude, location.longitude, 5000)
    }

    override fun onFailure(errCode: Int, e: Exception?) {
        activity.locationErrorLayout?.visibility = View.VISIBLE
    }
}

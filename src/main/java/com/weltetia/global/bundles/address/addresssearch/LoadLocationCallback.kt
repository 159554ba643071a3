/*
 * Handles the location lookup for the search page. Failure marks the activity, swaps the location
 * icon for the error layout, falls back to the default map location and reports the error when a
 * manager exists; success centres the map on a non-null fix or shows the default for null. Loading
 * is hidden either way.
 */
package com.weltetia.global.bundles.address.addresssearch

import android.location.Location
import android.view.View
import com.weltetia.global.amon.global_map.callback.OnLocationListener
import com.weltetia.global.bundles.address.util.reportGpsLocationFailure

class LoadLocationCallback(private val activity: AddressSearchActivity) : OnLocationListener {
    override fun onFailure(errCode: Int, e: Exception?) {
        // SearchLocationCallback reads and clears this flag to drop its next success once.
        activity.locationFailed = true
        activity.locationImageView?.visibility = View.GONE
        activity.locationErrorLayout?.visibility = View.VISIBLE
        activity.locationView?.setDefaultLocation()
        activity.loadingRoot?.visibility = View.GONE
        if (activity.locationManager != null) {
            val manager = activity.locationManager!!
            reportGpsLocationFailure(activity, errCode, "loadLocationAddress", manager.serviceType)
        }
    }

    override fun onSuccess(location: Location?) {
        if (location != null) {
            activity.updateCurrentLocation(location)
            activity.locationView?.setSelectLocation(location, true)
        } else {
            activity.locationView?.setDefaultLocation()
        }
        activity.loadingRoot?.visibility = View.GONE
    }
}

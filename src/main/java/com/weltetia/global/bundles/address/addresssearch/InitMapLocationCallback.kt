/*
 * Handles the location fix requested while the map is set up. A fix moves the location view to it,
 * with true passed to setSelectLocation; a failure shows a long toast and reports the error code
 * under initMapView with the location manager's service type.
 */
package com.weltetia.global.bundles.address.addresssearch

import android.location.Location
import android.widget.Toast
import com.weltetia.global.amon.global_map.callback.OnLocationListener
import com.weltetia.global.bundles.address.feature.R
import com.weltetia.global.bundles.address.util.reportGpsLocationFailure

class InitMapLocationCallback(private val activity: AddressSearchActivity) : OnLocationListener {
    override fun onSuccess(location: Location?) {
        activity.locationView?.setSelectLocation(location, true)
    }

    override fun onFailure(errCode: Int, e: Exception?) {
        Toast.makeText(activity, activity.getString(R.string.location_failed_tip), Toast.LENGTH_LONG).show()
        val manager = activity.locationManager!!
        reportGpsLocationFailure(activity, errCode, "initMapView", manager.serviceType)
    }

}

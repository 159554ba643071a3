/*
 * Sends a Location_Drag analytics event for the Location_Map page each time the map camera starts
 * moving, whatever the reason code.
 */
package com.weltetia.global.bundles.address.addresssearch

import com.weltetia.global.amon.global_map.callback.OnCameraMoveStartedListener
import com.weltetia.jdsdk.mta.JDMtaUtils

class CameraMoveListener(private val activity: AddressSearchActivity) : OnCameraMoveStartedListener {
    override fun onCameraMoveStarted(reason: Int) {
        JDMtaUtils.sendCommonData(activity, "Location_Drag", "", "", "", "", "", "", "Location_Map")
    }
}

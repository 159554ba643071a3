package com.weltetia.global.bundles.address.addressswitch.list

import android.view.View
import java.util.Objects

/**
 * Holds the location view; a click does nothing beyond the null check below.
 */
class LocationClickListener(val locationView: LocationView) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A click only checks that the view is present; nothing else happens
        Objects.requireNonNull(this.locationView)
    }
}

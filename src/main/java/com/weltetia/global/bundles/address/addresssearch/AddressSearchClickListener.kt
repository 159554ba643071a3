/*
 * Closes the search activity's bottom view on the main loop whenever the attached view is clicked.
 */
package com.weltetia.global.bundles.address.addresssearch

import android.view.View

class AddressSearchClickListener(private val activity: AddressSearchActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.post {
            activity.dismissBottomView()
        }
    }
}

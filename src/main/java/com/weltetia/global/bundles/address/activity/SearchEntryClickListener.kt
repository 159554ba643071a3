/*
 * Handles clicks on the address search entry. It logs a locate event whose page id depends on the
 * activity's entryType, then opens AddressSearchActivity for a result.
 */
package com.weltetia.global.bundles.address.activity

import android.content.Intent
import android.view.View
import com.weltetia.global.bundles.address.addresssearch.AddressSearchActivity
import com.weltetia.jdsdk.mta.JDMtaUtils

internal class SearchEntryClickListener(private val activity: NewAddressBaseActivityNew<*, *>) : View.OnClickListener {
    override fun onClick(view: View?) {
        //原生MTA参数
        JDMtaUtils.sendCommonData(activity, "NeworderAddressNewAdd_Locate", "",
            "", "", "", "", "",
            if (activity.entryType == 1) "NeworderAddressNewAdd" else "NeworderAddressEdit")
        // The result comes back to the activity under request code 1001.
        activity.startActivityForResultNoException(Intent(activity, AddressSearchActivity::class.java), 1001)
    }

}

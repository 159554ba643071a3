/*
 * Top-level helpers that forward analytics events to JDMtaUtils; the GPS failure reporter builds a
 * JSON parameter string and sends it through sendCommonData.
 */
package com.weltetia.global.bundles.address.util

import android.content.Context
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONObject

fun sendCommonData(context: Context?, eventId: String?, eventParam: String?, pageId: String?) {
    // The five middle arguments are always empty strings; only the context, event id, parameter
    // and page id vary.
    JDMtaUtils.sendCommonData(
        context,
        eventId,
        eventParam,
        "", "", "", "", "", pageId
    )
}

fun reportGpsLocationFailure(context: Context?, errorCode: Int, functionName: String, serviceType: Int) {
    // For example, errorCode 3, functionName "start" and serviceType 1 yield a JSON object string
    // with those three keys.
    val eventParam = JSONObject(
        mapOf(
            "errorCode" to errorCode,
            "functionName" to functionName,
            "serviceType" to serviceType
        )
    ).toString()
    sendCommonData(context, "GPS_LOCATION_FAILED", eventParam, "")
}

/*
 * Provides two shared helpers: one resolves a string resource through the SDK's application
 * context, the other reports a click event through JDMtaUtils.
 */
package com.weltetia.global.bundles.address

import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.mta.JDMtaUtils

fun getStringById(stringId: Int): String {
    return JdSdk.getInstance().application.getString(stringId)
}

fun sendClickEvent(eventId: String, eventParam: String, pageId: String, pageParam: String) {
    JDMtaUtils.sendCommonData(
        JdSdk.getInstance().application, eventId, eventParam, "onClick", "", pageParam, "", "", pageId, ""
    )
}

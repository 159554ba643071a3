/*
 * Reads the address list's launch Intent into an IntentParam and gives each missing extra a
 * default: 0 for the codes, false for isO2O, null for the address and order, and an empty list for
 * storeIds.
 */
package com.weltetia.global.bundles.address.addresslist

import android.content.Intent
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.UserInfo

fun parseIntentParam(intent: Intent): IntentParam {
    var newCurrentOrder: NewCurrentOrder? = null
    try {
        // If the extra is missing or has another type, the cast throws; the exception is printed
        // and newCurrentOrder stays null.
        newCurrentOrder = intent.getSerializableExtra(NewCurrentOrder::class.java.simpleName) as NewCurrentOrder
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val requestCode = intent.getIntExtra("requestCode", 0)

    val sourceType = intent.getIntExtra(
            "type_to_address_list",
            0
        )
    var userAddress = intent.getParcelableExtra<UserAddress?>(
        "UserAddress"
    )
    // Only when there is no UserAddress extra does it fall back to the address inside a UserInfo
    // extra, keyed by that class's simple name.
    if (userAddress == null) {
        try {
            val userInfo = intent.getParcelableExtra<UserInfo?>(UserInfo::class.java.simpleName)
            if (userInfo != null) {
                userAddress = userInfo.userAddress
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val isO2O = intent.getBooleanExtra("isO2O", false)
    // This is null when the extra is absent and becomes an empty list when the IntentParam is
    // built.
    val storeIds = intent.getStringArrayExtra("storeIds")?.toList()

    return IntentParam(
        requestCode = requestCode,
        sourceType = sourceType,
        userAddress = userAddress,
        isO2O = isO2O,
        storeIds = storeIds ?: listOf(),
        newCurrentOrder = newCurrentOrder
    )
}

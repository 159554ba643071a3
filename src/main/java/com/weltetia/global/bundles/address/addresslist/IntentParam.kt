/*
 * Holds the address list screen's launch arguments; the no-argument constructor gives zero codes,
 * null address and order, false and an empty store list.
 */
package com.weltetia.global.bundles.address.addresslist

import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.UserAddress

data class IntentParam(
    val requestCode: Int,
    val sourceType: Int,
    val userAddress: UserAddress?,
    val isO2O: Boolean,
    val storeIds: List<String>,
    val newCurrentOrder: NewCurrentOrder?
) {
    constructor(
    ) : this(
        0,
        0,
        null,
        false,
        arrayListOf(),
        null
    )
}

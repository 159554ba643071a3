/*
 * Immutable pair of a vendor id and a site id, both required.
 */
package com.weltetia.global.bundles.address.model.entity

data class O2OSite(
    val vendorId:String,
    val siteId:String
)

/*
 * Serializable address holder with the full address, string coordinates and administrative parts;
 * every field is nullable but starts as an empty string.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class LBSLocationAddressModel(
) : Serializable {

    var address: String? = ""
    var slat: String? = ""
    var slng: String? = ""
    var province: String? = ""
    var city: String? = ""
    var district: String? = ""
    var town: String? = ""
    var detail_address: String? = ""
}

/*
 * Serializable region ids kept as integers, which are 0 when unset, alongside nullable names and a
 * zip code.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class NearbyAddressModel(
) : Serializable {
    var provinceId = 0
    var cityId = 0
    var areaId = 0
    var provinceName: String? = ""
    var cityName: String? = ""
    var areaName: String? = ""
    var zipCode: String? = ""
}

/*
 * Serializable place entry with geometry, descriptive strings and an optional NearbyAddressModel,
 * whose completeness hasThirdAddress checks.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class NearBySearchModel(
) : Serializable {
    var geometry: Geometry? = null
    var icon: String?  = ""
    var name: String = ""
    var placeId: String? = ""
    var reference: String? = ""
    var types: String? = ""
    var vicinity: String? = ""
    var addressModel:NearbyAddressModel? = null


    fun hasThirdAddress():Boolean{
        if (addressModel ==null ) return false
        // All three ids must be nonzero; for example, a province and a city with areaId 0 return
        // false.
        return addressModel!!.provinceId !=0 && addressModel!!.cityId!=0 && addressModel!!.areaId!=0
    }

}

/*
 * Holds region names, their ids as strings, coordinates and a zip code. It converts to a
 * NearbyAddressModel by parsing the ids to integers, and it checks which ids are set, treating
 * blank or "0" as unset.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class LBSThirdAddressModel(
) : Serializable {

    var province: String? = ""
    var city: String? = ""
    var district: String? = ""
    var town: String? = ""
    var provinceid: String? = ""
    var cityid: String? = ""
    var districtid: String? = ""
    var townid: String? = ""
    var slat: String? = ""
    var slng: String? = ""
    var zipCode: String? = ""


    fun asNearbyAddressModel(): NearbyAddressModel {
        val model = NearbyAddressModel()
        // toInt throws NumberFormatException on blank or non-numeric ids such as "12a"; only a
        // null id falls back to 0.
        model.provinceId = provinceid?.toInt()?:0
        model.cityId = cityid?.toInt()?:0
        model.areaId = districtid?.toInt()?:0
        model.provinceName = province
        model.cityName = city
        model.areaName = district
        model.zipCode = zipCode
        return model
    }


    /**
     * The town id is not required; for example, provinceid "11", cityid "0" and districtid "5"
     * fail, because "0" counts as unset.
     */
    fun isValid():Boolean{
        return hasProvinceId() && hasCityId() && hasDistrictId()
    }

    fun hasProvinceId(): Boolean = provinceid.let { !it.isNullOrBlank() && it != "0" }
    fun hasCityId():Boolean  = cityid.let { !it.isNullOrBlank() && it != "0" }
    fun hasDistrictId():Boolean = districtid.let { !it.isNullOrBlank() && it != "0" }
    fun hasTownId():Boolean = townid.let{!it.isNullOrBlank() && it != "0" }

}

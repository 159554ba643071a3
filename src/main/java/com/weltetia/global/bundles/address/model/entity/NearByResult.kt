/*
 * Serializable nearby result holding geometry and two address strings; it converts into a
 * NearBySearchModel.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class NearByResult : Serializable {
    var geometry: Geometry? = null
    var formatted_address: String? = ""
    var detail_address: String? = ""
    fun asNearBySearchModel(): NearBySearchModel {
        val model = NearBySearchModel()
        model.geometry = geometry
        // name is non-null, so a null detail_address becomes empty, while vicinity keeps a null as
        // it is.
        model.name = detail_address?:""
        model.vicinity = formatted_address
        return model
    }

}

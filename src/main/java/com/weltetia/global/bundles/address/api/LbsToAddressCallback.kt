/*
 * Merges two coordinate lookups into one AddressGlobal. The place names and coordinates come from
 * the first lookup, held since construction, and the region ids and post code come from the
 * third-party result passed to onSuccess.
 */
package com.weltetia.global.bundles.address.api

import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.model.entity.LBSLocationAddressModel
import com.weltetia.global.bundles.address.model.entity.LBSThirdAddressModel

class LbsToAddressCallback(
    locationModel: LBSLocationAddressModel,
    callback: ApiCallback<AddressGlobal>?
) : ApiCallback<LBSThirdAddressModel> {
    private val locationModel: LBSLocationAddressModel = locationModel
    private val callback: ApiCallback<AddressGlobal>? = callback

    override fun onSuccess(thirdResult: LBSThirdAddressModel) {
        val model = locationModel
        val addressModel = AddressGlobal()
        addressModel.id = -1
        addressModel.gcLat = model.slat
        addressModel.gcLng = model.slng
        addressModel.provinceName = model.province
        addressModel.cityName = model.city
        addressModel.areaName = model.district
        addressModel.idProvince = 0
        addressModel.idCity = 0
        addressModel.idArea = 0
        addressModel.where = model.address
        // An empty detail_address falls back to the plain address; a null one is kept, since null
        // does not equal the empty string.
        addressModel.addressDetail =
            if (model.detail_address == "") model.address else model.detail_address
        addressModel.isUserAddress = true
        addressModel.isReadOnly = false
        // If the third-party result is not valid, the caller gets onFailure(null) and no partial
        // address, even though the first lookup succeeded.
        if (thirdResult.isValid()) {
            addressModel.idProvince = thirdResult.provinceid!!.toInt()
            addressModel.idCity = thirdResult.cityid!!.toInt()
            addressModel.idArea = thirdResult.districtid!!.toInt()
            addressModel.postCode = thirdResult.zipCode
            callback?.onSuccess(addressModel)
        } else {
            callback?.onFailure(null)
        }
    }

    override fun onFailure(error: JDJSONObject?) {
        // A failed third-party request forwards its error JSON unchanged.
        callback?.onFailure(error)
    }
}

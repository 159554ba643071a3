/*
 * Turns a region picked in the address selector into the pending nearby-search result and returns
 * it to the search activity. onSelectCompleted queues closing the bottom sheet, copies the
 * province, area and city ids and names plus the postal code into a fresh NearbyAddressModel,
 * stores it on the model and hands the model back; the other selector events are ignored.
 */
package com.weltetia.global.bundles.address.addresssearch

import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.utils.JDAddressSelectViewHelper
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel
import com.weltetia.global.bundles.address.model.entity.NearbyAddressModel

class AddressSelectCallback(
    private val activity: AddressSearchActivity,
    private val model: NearBySearchModel
) : JDAddressSelectViewHelper.OnAddressListener {
    override fun onSelectCompleted(requestCode: Int, address: AddressGlobal, isFinish: Boolean) {
        activity.post {
            activity.dismissBottomView()
        }
        // A new instance replaces any address the model held, so fields other than these region
        // ones keep a new model's defaults.
        val addressModel = NearbyAddressModel()
        addressModel.provinceId = address.idProvince
        addressModel.provinceName = address.provinceName
        addressModel.areaId = address.idArea
        addressModel.areaName = address.areaName
        addressModel.cityId = address.idCity
        addressModel.cityName = address.cityName
        addressModel.zipCode = address.postCode
        model.addressModel = addressModel;
        activity.returnSelectedModel(model)
    }

    override fun onLoadAddressed(
        success: Boolean,
        cachedData: Boolean,
        addressEntity: JDAddressSelectViewHelper.AddressEntity
    ) {

    }

    override fun onAddressSelected(requestCode: Int, address: AddressGlobal) {

    }

    override fun onClose() {

    }

}

/*
 * Fronts the address requests behind static calls. Country codes are unwrapped from their result,
 * a coordinate is resolved into an AddressGlobal by chaining two lookups, and delete and update go
 * to one shared AddressModel. Each method returns at once and reports through its callback.
 */
package com.weltetia.global.bundles.address.api

import app.address.api.AddressModel
import app.address.callback.AddressListCallback
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.settlement.global.CountryCodeInfo
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.api.request.CountryCodeApi
import com.weltetia.global.bundles.address.api.request.LbsLocationApi
import com.weltetia.global.bundles.address.api.request.ThirdPartyLbsApi
import com.weltetia.global.bundles.address.model.entity.GetCountryCodeResult
import com.weltetia.global.bundles.address.model.entity.LBSLocationAddressModel

object AddressManager {
    /**
     * This single AddressModel instance is shared by every delete and update call.
     */
    private val delegate: AddressModel = AddressModel()

    @JvmStatic
    fun fetchCountryCodes(callback: ApiCallback<List<CountryCodeInfo>>) {
        CountryCodeApi.fetchCountryCode(object : ApiCallback<GetCountryCodeResult> {
            override fun onSuccess(result: GetCountryCodeResult) {
                // Only the country code list inside the result's country list is passed on;
                // failures keep the raw error JSON.
                callback.onSuccess(result.countryList.countryCodes)
            }

            override fun onFailure(error: JDJSONObject?) {
                callback.onFailure(error)
            }
        })
    }

    /**
     * The callback may be null: both requests still run, but their outcome is dropped.
     */
    @JvmStatic
    fun getAddressByLocation(lat: String, lng: String, callback: ApiCallback<AddressGlobal>?) {
        // The third-party lookup starts only after the first lookup succeeds, and
        // LbsToAddressCallback merges both results; a failed first lookup ends the chain with its
        // error.
        LbsLocationApi.fetchLocation(lat, lng, object : ApiCallback<LBSLocationAddressModel> {
            override fun onSuccess(locationModel: LBSLocationAddressModel) {
                ThirdPartyLbsApi.fetchThirdParty(
                    lat,
                    lng,
                    LbsToAddressCallback(locationModel, callback),
                )
            }

            override fun onFailure(error: JDJSONObject?) {
                callback?.onFailure(error)
            }
        })
    }


    @JvmStatic
    fun deleteAddress(
        userAddress: UserAddress,
        uiListener: AddressListCallback,
    ) {
        return delegate.deleteAddress(userAddress, uiListener)
    }

    @JvmStatic
    fun updateAddress(
        userAddress: UserAddress,
        currentOrder: NewCurrentOrder?,
        isDefaultAddress: Boolean,
        uiListener: AddressListCallback,
        supportAllEncode: Boolean,
    ) {
        return delegate.updateAddress(
            userAddress,
            currentOrder,
            isDefaultAddress,
            uiListener,
            supportAllEncode
        )
    }

}

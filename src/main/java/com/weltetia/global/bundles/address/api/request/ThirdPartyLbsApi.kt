/*
 * Fetches third-party region data for a coordinate from the gis function and parses its data
 * object into LBSThirdAddressModel.
 */
package com.weltetia.global.bundles.address.api.request

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.model.entity.LBSThirdAddressModel

// 根据位置坐标获取详细地址三方接口
object ThirdPartyLbsApi {
    private val gson = Gson()

    /**
     * This is the second lookup in AddressManager.getAddressByLocation, and LbsToAddressCallback
     * merges its region ids and post code into the address.
     */
    @JvmStatic
    fun fetchThirdParty(
        lat: String,
        lng: String,
        callback: ApiCallback<LBSThirdAddressModel>?
    ) {
        val request = FunctionRequest("gis")
        request.setting.post = false
        request.addQueryParam("appid", "YOUR_APP_ID")
        request.addJsonParam("lat", lat)
        request.addJsonParam("lng", lng)
        request.execute(object : FunctionRequest.ResponseCallback{
            override fun onResult(isSuccess: Boolean, fastJsonObject: JDJSONObject?) {
                // With a null callback the response is dropped.
                if (callback != null) {
                    // Success needs subCode 0 and a data object; any other outcome passes the
                    // whole body, which may be null, to onFailure.
                    if (isSuccess && fastJsonObject != null && fastJsonObject.optInt("subCode") == 0
                        && fastJsonObject.optJSONObject("data") != null
                    ) {
                        val model = LbsLocationApi.gson.fromJson(
                            fastJsonObject.optJSONObject("data").toString(),
                            LBSThirdAddressModel::class.java
                        )
                        callback.onSuccess(model)
                    } else {
                        callback.onFailure(fastJsonObject)
                    }
                }

            }

        })
    }
}

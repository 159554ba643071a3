/*
 * Resolves a latitude and longitude into an LBSLocationAddressModel through the detail function.
 */
package com.weltetia.global.bundles.address.api.request

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.model.entity.LBSLocationAddressModel

// 根据经纬度获取详细地址接口
object LbsLocationApi {
    @JvmStatic
    val gson = Gson()

    /**
     * This is the first of the two lookups chained by AddressManager.getAddressByLocation, and its
     * result supplies the place names and coordinates.
     */
    @JvmStatic
    fun fetchLocation(
        lat: String,
        lng: String,
        callback: ApiCallback<LBSLocationAddressModel>?
    ) {
        val request = FunctionRequest("detail")
        request.setting.post = false
        request.addQueryParam("appid", "YOUR_APP_ID")
        request.addJsonParam("lat", lat)
        request.addJsonParam("lng", lng)
        request.execute(object : FunctionRequest.ResponseCallback{
            override fun onResult(isSuccess: Boolean, json: JDJSONObject?) {
                if (callback != null) {
                    // Success needs a body with subCode 0 and a data object. Only data is parsed,
                    // while every failure passes the whole body, possibly null.
                    if (isSuccess && json != null && json.optInt("subCode") == 0 && json.optJSONObject("data") != null) {
                        val model = gson.fromJson(
                            json.optJSONObject("data").toString(),
                            LBSLocationAddressModel::class.java
                        )
                        callback.onSuccess(model)
                    } else {
                        callback.onFailure(json)
                    }
                }
            }

        })
    }
}

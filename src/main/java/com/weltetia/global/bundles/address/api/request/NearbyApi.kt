/*
 * Fetches nearby areas for a coordinate, sending the app's language alongside the coordinates, and
 * parses the response's data object into NearByModel.
 */
package com.weltetia.global.bundles.address.api.request

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.model.entity.NearByModel
import com.weltetia.jdsdk.JdSdk
import com.weltetia.sdk.language.LanguageUtil

// 接口获取附近的区域
object NearbyApi {
    @JvmStatic
    val gson = Gson()

    /**
     * 接口获取附近的区域
     *
     * @param lat      lat
     * @param lng      lng
     * @param callback callback
     */
    @JvmStatic
    fun getNearby(lat: String, lng: String, callback: ApiCallback<NearByModel>?) {
        val request = FunctionRequest("nearby")
        // The language code is cut at the first underscore, so en_US sends en. The th fallback
        // applies only when the app language is null, because split always returns at least one
        // element.
        val language = LanguageUtil.getAppLanguageCode(JdSdk.getInstance().applicationContext)
        val languages = language?.split("_")
        val languageCode = if (languages?.isNotEmpty() == true) languages[0] else "th"
        request.setting.post = false
        request.addQueryParam("appid", "YOUR_APP_ID")
        request.addJsonParam("language", languageCode)
        request.addJsonParam("lat", lat)
        request.addJsonParam("lng", lng)
        request.execute(object : FunctionRequest.ResponseCallback{
            override fun onResult(isSuccess: Boolean, json: JDJSONObject?) {
                if (callback != null) {
                    // As with the other location calls, success needs subCode 0 and a data object;
                    // otherwise the whole body, possibly null, goes to onFailure.
                    if (isSuccess && json != null && json.optInt("subCode") == 0
                        && json.optJSONObject("data") != null
                    ) {
                        val model = gson.fromJson(
                            json.optJSONObject("data").toString(),
                            NearByModel::class.java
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

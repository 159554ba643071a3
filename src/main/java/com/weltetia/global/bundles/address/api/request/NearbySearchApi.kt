/*
 * Searches for places around a location within a radius, passing pageToken through, and parses the
 * whole response into NearBySearchModelsResult. It is a top-level function rather than a member of
 * an object.
 */
package com.weltetia.global.bundles.address.api.request

import android.text.TextUtils
import com.jd.framework.json.JDJSON
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.model.entity.NearBySearchModelsResult

// 搜索附近接口
fun searchNearby(
    pageToken: String,
    keyword: String,
    location: String,
    radius: Int,
    callback: ApiCallback<NearBySearchModelsResult>?
) {
    val request = FunctionRequest("gisNearbySearch")
    request.addJsonParam("location", location)
    request.addJsonParam("radius", radius)
    request.addJsonParam("pageToken", pageToken)
    // keyword is left out when null or empty, so only location, radius and pageToken are sent.
    if (!TextUtils.isEmpty(keyword)) {
        request.addJsonParam("keyword", keyword)
    }
    request.execute(object : FunctionRequest.ResponseCallback{
        override fun onResult(isSuccess: Boolean, json: JDJSONObject?) {
            if (callback != null) {
                // A parse exception is reported through onFailure with the raw JSON, so the
                // callback always receives one result; what onSuccess throws is not caught here.
                val model = try {
                    // Unlike the location calls, no subCode or data check is made: any body that
                    // parses counts as success.
                    if (isSuccess && json != null) {
                        JDJSON.parseObject(json.toString(), NearBySearchModelsResult::class.java)
                    } else {
                        null
                    }
                } catch (ignored: Exception) {
                    null
                }
                if (model != null) callback.onSuccess(model) else callback.onFailure(json)
            }
        }

    })
}

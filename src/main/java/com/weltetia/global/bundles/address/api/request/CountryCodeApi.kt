/*
 * Requests the country code list and parses the whole response body with Gson into
 * GetCountryCodeResult.
 */
package com.weltetia.global.bundles.address.api.request

import com.google.gson.Gson
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.model.entity.GetCountryCodeResult

// 获取国家信息接口
object CountryCodeApi {
    /**
     * One Gson instance is shared by every call.
     */
    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun fetchCountryCode(callback: ApiCallback<GetCountryCodeResult>?) {
        val request = FunctionRequest("getCountryCode")
        request.execute(object : FunctionRequest.ResponseCallback{
            override fun onResult(isSuccess: Boolean, json: JDJSONObject?) {
                if (callback != null) {
                    // Any non-null response body counts as success here; no subCode is checked,
                    // unlike the location lookups.
                    if (isSuccess && json != null) {
                        val result = gson.fromJson(json.toString(), GetCountryCodeResult::class.java)
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure(json)
                    }
                }
            }

        })
    }
}

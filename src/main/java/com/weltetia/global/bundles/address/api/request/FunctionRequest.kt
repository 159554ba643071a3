/*
 * Wraps one call to a named function on the common host. The constructor fills an HttpSetting, the
 * add methods put query or JSON parameters on it, and execute attaches a listener and queues the
 * setting on an asynchronous HTTP pool. The response's JSON object is handed to the
 * ResponseCallback together with a success flag.
 */
package com.weltetia.global.bundles.address.api.request

import android.os.Handler
import android.os.Looper
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.network.HttpGroupUtils
import com.weltetia.jdsdk.config.Configuration
import com.weltetia.jdsdk.network.toolbox.HttpError
import com.weltetia.jdsdk.network.toolbox.HttpGroup
import com.weltetia.jdsdk.network.toolbox.HttpResponse
import com.weltetia.jdsdk.network.toolbox.HttpSetting

/**
 * Function Request
 */
class FunctionRequest(functionId: String) {
    private val functionId: String = functionId
    val setting: HttpSetting = HttpSetting()
    private val handler: Handler = Handler(Looper.getMainLooper())

    init {
        setting.setHost(Configuration.getCommonNewHost())
        setting.setFunctionId(this.functionId)
        setting.useFastJsonParser = true
    }

    /**
     * Add every parameter before calling this, since the setting is queued as it stands; calling
     * it again replaces the listener set here.
     */
    fun execute(callback: ResponseCallback) {
        setting.listener = object : HttpGroup.CustomOnAllListener {
            override fun onStart() {
            }

            override fun onEnd(httpResponse: HttpResponse?) {
                // convert HttpResponse to FastJsonObject
                val jsonObject = httpResponse?.fastJsonObject
                // Success means only that a JSON body was parsed; callers check its content, such
                // as subCode, themselves.
                deliver(callback, jsonObject != null, jsonObject)
            }

            override fun onError(error: HttpError?) {
                // Errors always report false but still pass along any JSON body the error response
                // carries.
                deliver(callback, false, error?.httpResponse?.fastJsonObject)
            }

            override fun onProgress(max: Int, progress: Int) {
            }

        }

        val taskPool = HttpGroupUtils.getHttpGroupaAsynPool(1000)
        taskPool.add(setting)
    }

    fun addQueryParam(key: String, value: String): FunctionRequest {
        setting.putQueryParam(key, value)
        return this
    }


    fun addJsonParam(key: String, value: Any): FunctionRequest {
        setting.putJsonParam(key, value)
        return this
    }


    private fun deliver(
        callback: ResponseCallback,
        isSuccess: Boolean,
        fastJsonObject: JDJSONObject?
    ) {

        callback.onResult(isSuccess, fastJsonObject)
    }

    fun interface ResponseCallback {
        /**
         * On response callback
         *
         * @param isSuccess  is success
         * @param fastJsonObject the whole FastJsonObject
         */
        fun onResult(isSuccess: Boolean, fastJsonObject: JDJSONObject?)
    }
}

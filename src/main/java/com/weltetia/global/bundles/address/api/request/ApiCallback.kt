/*
 * Reports a parsed result, or raw error JSON that may be null.
 */
package com.weltetia.global.bundles.address.api.request

import com.jd.framework.json.JDJSONObject

/**
 * Callback of request
 */
interface ApiCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(error: JDJSONObject?)
}

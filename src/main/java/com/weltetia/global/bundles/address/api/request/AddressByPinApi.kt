/*
 * Fetches the user's address list for the given store ids and parses the response into
 * AllAddressByPin. It then runs the address list and tag list through DataEvent processing with
 * the response's CBC switch flag before reporting the result. Without a callback the response is
 * ignored.
 */
package com.weltetia.global.bundles.address.api.request

import com.jd.framework.json.JDJSON
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.settlement.AllAddressByPin
import app.event.DataEvent

/**
 * 获取地址列表请求
 */
object AddressByPinApi {
    @JvmStatic
    fun fetchAddressByPin(
        isSupportedMerge: Boolean,
        storeIds: List<String>,
        callback: ApiCallback<AllAddressByPin>?
    ) {
        val request = FunctionRequest("getAddressByPin")
        request.addJsonParam("supportJDCombine", isSupportedMerge)
        request.addJsonParam("validStoreIds", storeIds)
        // execute请求
        request.execute(object : FunctionRequest.ResponseCallback {
            override fun onResult(isSuccess: Boolean, json: JDJSONObject?) {
                if (callback != null) {
                    if (isSuccess && json != null) {
                        val allAddrLists =
                            JDJSON.parseObject(json.toString(), AllAddressByPin::class.java)
                        val addressList = allAddrLists.addressList
                        // The result of processAddressList is not kept, so only changes it makes
                        // to the list object itself reach the caller.
                        DataEvent.processAddressList(
                            allAddrLists.isCBCSwitchOpen,
                            addressList
                        )
                        allAddrLists.addressList = addressList as ArrayList<UserAddress?>
                        // Unlike the address list, the tag list is replaced by whatever
                        // processTagList returns.
                        allAddrLists.AddressTagList = DataEvent.processTagList(
                            allAddrLists.isCBCSwitchOpen,
                            allAddrLists.AddressTagList
                        )
                        callback.onSuccess(allAddrLists)
                    } else {
                        // On failure the raw JSON is passed on, and it may be null.
                        callback.onFailure(json)
                    }
                }
            }

        })
    }
}

/*
 * Turns a nearby response into view model state: it maps each result to a NearBySearchModel, posts
 * the first one when selectFirst is set, then posts the whole list and a load status.
 */
package com.weltetia.global.bundles.address.addresssearch.viewmodel

import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.action.LoadStatus
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.model.entity.NearByModel

class NearByResultCallback(
    private val selectFirst: Boolean,
    private val viewModel: NearBySearchViewModel
) : ApiCallback<NearByModel> {
    override fun onSuccess(response: NearByModel) {
        // A null results list becomes an empty list, so allResults is still posted and SUCCESS
        // follows.
        val data = response.results?.map { it.asNearBySearchModel() } ?: emptyList()
        if (selectFirst && data.isNotEmpty()) {
            viewModel.firstResult.postValue(data[0])
        }
        viewModel.allResults.postValue(data)
        viewModel.loadState.postValue(LoadStatus.SUCCESS)

    }

    /**
     * On failure only FAIL is posted, and allResults and firstResult keep their earlier values.
     */
    override fun onFailure(json: JDJSONObject?) {
        viewModel.loadState.postValue(LoadStatus.FAIL)
    }
}

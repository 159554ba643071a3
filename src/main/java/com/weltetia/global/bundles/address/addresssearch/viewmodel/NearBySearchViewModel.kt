package com.weltetia.global.bundles.address.addresssearch.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.address.action.LoadStatus
import com.weltetia.global.bundles.address.api.request.NearbyApi
import com.weltetia.global.bundles.address.api.request.searchNearby
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel
import com.weltetia.global.bundles.address.model.entity.NearBySearchModelsResult

class NearBySearchViewModel : ViewModel() {

    val results = MutableLiveData<List<NearBySearchModel>>()
    val firstResult = MutableLiveData<NearBySearchModel>()
    val allResults = MutableLiveData<List<NearBySearchModel>>()
    val loadState = MutableLiveData<LoadStatus>()
    val searchState = MutableLiveData<LoadStatus>()
    val loadingMore = MutableLiveData<Boolean>()
    val pageToken = MutableLiveData<String>()
    val location = MutableLiveData<String>()

    /**
     * The radius is accepted but never sent to NearbyApi.getNearby. needLoadMore is both stored in
     * loadingMore and used as selectFirst for the callback.
     */
    fun loadNearby(lat: Double, lng: Double, radius: Int, needLoadMore: Boolean = false) {
        val location = "$lat,$lng"
        this.location.postValue(location)
        loadState.postValue(LoadStatus.LOADING)
        loadingMore.postValue(needLoadMore)
        NearbyApi.getNearby(
            lat.toString(),
            lng.toString(),
            NearByResultCallback(needLoadMore, this)
        )
    }

    fun searchByKeyword(keyword: String, lat: Double, lng: Double, radius: Int) {
        val location = "$lat,$lng"
        this.location.postValue(location)
        // Its next pages grow the keyword list (results), not the nearby one.
        loadingMore.postValue(true)
        searchState.postValue(LoadStatus.LOADING)
        // An empty page token requests the first page for this keyword.
        searchNearby("", keyword, location, radius,
            object : ApiCallback<NearBySearchModelsResult> {
                override fun onSuccess(response: NearBySearchModelsResult) {
                    // A missing list is replaced with an empty one so observers never receive
                    // null.
                    if (response.nearBySearchModels == null) {
                        response.nearBySearchModels = mutableListOf()
                    }
                    pageToken.postValue(response.pageToken)
                    results.postValue(response.nearBySearchModels)
                    searchState.postValue(LoadStatus.SUCCESS)
                }

                override fun onFailure(json: JDJSONObject?) {
                    searchState.postValue(LoadStatus.FAIL)
                }

            })
    }

    fun loadNextPage() {
        // A null pageToken.value counts as empty.
        val pageToken = pageToken.value.orEmpty()
        if (TextUtils.isEmpty(pageToken)) {
            return
        }
        val location = location.value
        loadState.postValue(LoadStatus.LOADING)
        searchNearby(
            pageToken,
            "",
            location.toString(),
            5000,
            object : ApiCallback<NearBySearchModelsResult> {
                override fun onSuccess(response: NearBySearchModelsResult) {
                    // An empty page means there are no further results. Clearing the token makes
                    // the next loadNextPage return early. A missing list counts as empty.
                    if (response.nearBySearchModels.isNullOrEmpty()) { //没有数据 说明没有其他的数据了
                        this@NearBySearchViewModel.pageToken.postValue("")
                        loadState.postValue(LoadStatus.SUCCESS)
                    } else {
                        // loadingMore selects which list grows: allResults when it is false,
                        // results when it is true. The inner check repeats the outer condition.
                        if (!loadingMore.value!!) {
                            firstResult.postValue(response.nearBySearchModels!![0])
                            // A copy of the list so far (none counts as empty) gets the page and
                            // is posted.
                            val newList = ArrayList(allResults.value.orEmpty())
                            newList.addAll(response.nearBySearchModels!!)
                            allResults.postValue(newList)
                        } else {
                            if (loadingMore.value!!) {
                                val newList = ArrayList(results.value.orEmpty())
                                newList.addAll(response.nearBySearchModels!!)
                                results.postValue(newList)
                            }
                        }
                        this@NearBySearchViewModel.pageToken.postValue(response.pageToken)
                        loadState.postValue(LoadStatus.SUCCESS)
                    }


                }

                // A failure is reported as SUCCESS and the token is cleared, which ends paging
                // without showing an error state.
                override fun onFailure(json: JDJSONObject?) {
                    this@NearBySearchViewModel.pageToken.postValue("")
                    loadState.postValue(LoadStatus.SUCCESS)
                }
            })

    }

}

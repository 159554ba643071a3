/*
 * Lets the user pick an address from a map screen. It shows a nearby-places list tied to the map,
 * plus a keyword search list that appears while the search box has focus. onCreate binds the views
 * and builds both lists, then gets NearBySearchViewModel and observes its LiveData. Results flow
 * into onNearbyResults and onSearchResults, and load states drive the loading and empty views. A
 * tapped place goes through onItemClick, which returns it at once or reverse-geocodes it first.
 * returnSelectedModel then hands it back as an intent extra, an EventBus event and a result code
 * before finishing.
 */
package com.weltetia.global.bundles.address.addresssearch

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout
import com.jd.lib.address.core.view.ViewDialog
import com.weltetia.cleanmvp.common.BaseEvent
import com.weltetia.common.BaseActivity
import com.weltetia.common.R as CommonR
import com.weltetia.common.ui.JDAddressSelectView
import com.weltetia.common.ui.JDLottieLoadingView
import com.weltetia.common.utils.EditTextUtils
import com.weltetia.common.utils.JDAddressSelectViewHelper
import com.weltetia.global.amon.global_map.JDMapSDK
import com.weltetia.global.amon.global_map.base.impl.JDLocationManager
import com.weltetia.global.amon.global_map.jdc.selectlocation.JDSelectLocationView
import com.weltetia.global.bundles.address.action.LoadStatus
import com.weltetia.global.bundles.address.addresssearch.adapter.NearBySearchAdapter
import com.weltetia.global.bundles.address.addresssearch.view.AddressSearchInputView
import com.weltetia.global.bundles.address.addresssearch.viewmodel.NearBySearchViewModel
import com.weltetia.global.bundles.address.addresssearch.viewmodel.SearchViewModelFactory
import com.weltetia.global.bundles.address.api.request.ThirdPartyLbsApi
import com.weltetia.global.bundles.address.feature.R
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.utils.DPIUtil
import org.greenrobot.eventbus.EventBus

class AddressSearchActivity : BaseActivity(), NearBySearchAdapter.OnItemClickListener {

    /**
     * Centre point for keyword searches; while it is null, typing only shows a toast and no search
     * is sent.
     */
    private var lastLocation: Location? = null
    private var nearbyAdapter: NearBySearchAdapter? = null
    private lateinit var nearbyListRoot: RelativeLayout
    internal var locationView: JDSelectLocationView? = null
    private var locateButton: ImageView? = null
    internal lateinit var viewModel: NearBySearchViewModel

    private lateinit var nearbyListRecycler: RecyclerView
    private lateinit var nearbyLoadMore: JDLoadingMoreLayout
    private var nearbyEmptyView: RelativeLayout? = null

    private lateinit var searchInputView: AddressSearchInputView
    private lateinit var searchListRoot: LinearLayout
    private lateinit var searchListRecycler: RecyclerView
    private var searchAdapter: NearBySearchAdapter? = null

    /**
     * Set on the first call so the global-layout listener grows the nearby list only once,
     * although it fires on every layout pass.
     */
    private var heightAdjusted = false

    internal var loadingRoot: RelativeLayout? = null
    private var loadingView: JDLottieLoadingView? = null

    private var locating = false
    internal var locationManager: JDLocationManager? = null

    /**
     * Set when the first location fix fails, so SearchLocationCallback drops the default location
     * that the map view reports next; the error views show meanwhile.
     */
    internal var locationFailed = false
    internal var locationImageView: View? = null
    internal var locationErrorLayout: View? = null

    private lateinit var bottomView: ViewDialog
    /**
     * Paging gate. NearbyScrollListener clears it when it asks for a page, and onNearbyResults
     * sets it again when results arrive, so a burst of scroll events requests at most one page.
     */
    private var canLoadMore = true
    private var addressSelectView: JDAddressSelectView? = null
    private lateinit var addressSelectHelper: JDAddressSelectViewHelper

    companion object {
        /**
         * 1001 is the result code set by returnSelectedModel and is handed to the nearby adapter;
         * 1002 is handed to the search adapter.
         */
        const val RESULT_CODE_LOCATION_ADDRESS = 1001
        const val RESULT_CODE_NEARBY_LOCATION = 1002
    }


    /**
     * Sends the chosen place back through three channels (jdData extra, EventBus event, result
     * code) and then closes the screen, so nothing may run on this activity after the call.
     */
    internal fun returnSelectedModel(selectResult: NearBySearchModel) {
        jdData.putExtra("NearBySearchModel", selectResult);
        val bundle = Bundle()
        bundle.putSerializable(NearBySearchModel::class.java.simpleName, selectResult)
        // The bundle key is the class's simple name, "NearBySearchModel", the same string as the
        // extra key above.
        EventBus.getDefault().post(BaseEvent("AddressManager_Location_Address").apply { setBundle(bundle) })
        setJDResult(RESULT_CODE_LOCATION_ADDRESS)
        finish()
    }

    /**
     * Sets the centre point that keyword searches use.
     */
    fun updateCurrentLocation(location: Location) {
        lastLocation = location
    }

    /**
     * Replaces the whole list rather than appending, so the view model must supply every item
     * collected so far.
     */
    private fun updateListAndScrollTop(list: List<NearBySearchModel>, target: NearBySearchAdapter?) {
        target?.let {
            it.addressList = list
            it.notifyDataSetChanged()
            // With 19 or fewer entries the target's list jumps back to the top; with 20 or more,
            // the current position is kept.
            if (list.size <= 19) {
                (if (it === searchAdapter) searchListRecycler else nearbyListRecycler).scrollToPosition(0)
            }
        }
    }

    /**
     * Reads the activity's private state directly, so it only works after initNearbyList and the
     * view model setup in onCreate have both run.
     */
    class NearbyScrollListener(private val layoutManager: LinearLayoutManager, private val activity: AddressSearchActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Converts the 0-based index into a count. For example, with 20 items and index 19 as
            // the last one visible, the value is 20, which equals itemCount, so the bottom has
            // been reached.
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition() + 1
            if (lastVisiblePosition == activity.nearbyAdapter!!.itemCount && activity.canLoadMore) {
                val pageToken = activity.viewModel.pageToken.value
                // An empty token means there is no further page. The gate stays open and the
                // footer is left unchanged.
                if (TextUtils.isEmpty(pageToken)) {
                    return
                }
                // Closing the gate before the request keeps later onScrolled calls from asking for
                // the same page again.
                activity.canLoadMore = false
                activity.nearbyLoadMore.setFootersState(JDLoadingMoreLayout.FooterState.LOADING)
                activity.viewModel.loadNextPage()
            }
        }
    }

    /**
     * Must run before the view model is observed, because onNearbyResults and the scroll listener
     * use the lateinit views and nearbyAdapter assigned here.
     */
    private fun initNearbyList() {
        nearbyEmptyView = findViewById(R.id.address_search_nearby_empty)
        nearbyListRoot = findViewById(R.id.address_search_nearby_list_root)
        nearbyListRecycler = findViewById(R.id.address_search_nearby_list)
        nearbyLoadMore = findViewById(R.id.address_search_load_more)

        val layoutManager = LinearLayoutManager(this)
        nearbyListRecycler.setLayoutManager(layoutManager)
        nearbyAdapter = NearBySearchAdapter(this, emptyList(), RESULT_CODE_LOCATION_ADDRESS, false)
        nearbyListRecycler.setAdapter(nearbyAdapter)

        // 关闭变更动画
        (nearbyListRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        nearbyLoadMore.setFootersState(JDLoadingMoreLayout.FooterState.LOADING)

        nearbyListRecycler.addOnScrollListener(NearbyScrollListener(layoutManager, this))

        // This listener is never removed; heightAdjusted is what limits its effect to a single
        // change.
        nearbyListRoot.viewTreeObserver.addOnGlobalLayoutListener { adjustNearbyListHeight() }
    }

    private fun onSearchResults(results: List<NearBySearchModel>) {
        updateListAndScrollTop(results, searchAdapter)
    }

    /**
     * Builds the keyword search list and wires the input view's text and focus callbacks to it.
     */
    private fun initSearchList() {
        searchInputView = findViewById(R.id.address_search_box)
        searchListRoot = findViewById(R.id.address_search_list_root)
        searchListRecycler = findViewById(R.id.address_search_result_address_list)
        searchListRecycler.setLayoutManager(LinearLayoutManager(this))
        searchAdapter = NearBySearchAdapter(this, emptyList(), RESULT_CODE_NEARBY_LOCATION, false)
        searchListRecycler.setAdapter(searchAdapter)

        searchInputView.focusListener = object : AddressSearchInputView.OnFocusListener {
            override fun onTextChanged(text: String?) {
                // A null text becomes an empty keyword, both for the adapter and for the search
                // request.
                searchAdapter?.setKeyword(text ?: "")
                if (lastLocation != null) {
                    // Each text change sends a new search around the last known position, with
                    // 5000 as the final argument.
                    viewModel.searchByKeyword(text ?: "", lastLocation!!.latitude, lastLocation!!.longitude, 5000)
                } else {
                    Toast.makeText(this@AddressSearchActivity, getString(R.string.address_search_no_location), Toast.LENGTH_LONG).show()
                }
            }

            // The results list is visible only while the input has focus.
            override fun onFocusChanged(isFocus: Boolean) {
                if (isFocus) {
                    searchListRoot.visibility = View.VISIBLE
                } else {
                    searchListRoot.visibility = View.GONE
                }
            }

        }

    }


    /**
     * Adds 12 dp, converted to pixels by DPIUtil, to the height the root already has. On a screen
     * where 1 dp is 3 px, that is 36 px.
     */
    private fun adjustNearbyListHeight() {
        if (!heightAdjusted) {
            heightAdjusted = true
            val params = nearbyListRoot.layoutParams
            params.height += DPIUtil.dip2px(12f)
            nearbyListRoot.layoutParams = params
        }
    }

    /**
     * Handles loadState. On FAIL it also reveals the empty view, which only onNearbyResults
     * hides again.
     */
    private fun updateNearbyViewState(status: LoadStatus?) {
        when (status) {
            LoadStatus.LOADING -> loadingView?.visibility = View.VISIBLE
            LoadStatus.SUCCESS -> loadingView?.visibility = View.GONE
            LoadStatus.FAIL -> {
                nearbyEmptyView?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Handles searchState. Unlike updateNearbyViewState, it never touches the empty view.
     */
    private fun updateLoadingIndicator(status: LoadStatus?) {
        when (status) {
            LoadStatus.LOADING -> loadingView?.visibility = View.VISIBLE
            LoadStatus.SUCCESS -> loadingView?.visibility = View.GONE
            LoadStatus.FAIL -> loadingView?.visibility = View.GONE
            else -> {}
        }
    }

    /**
     * The clicked view is not used. The loading view is shown before the request is sent.
     */
    private fun onLocateClick(view: View) {
        loadingView?.visibility = View.VISIBLE
        locationManager?.getLastLocation(InitMapLocationCallback(this))
    }

    /**
     * bottomView is lateinit, so this throws unless showAddressSelectSheet has run first.
     */
    internal fun dismissBottomView() = bottomView.dismiss()

    /**
     * Builds a fresh dialog on every call and replaces bottomView and addressSelectHelper, so
     * dismissBottomView always acts on the newest sheet.
     */
    internal fun showAddressSelectSheet(nearBySearchModel: NearBySearchModel) {
        bottomView = ViewDialog(this, R.style.AddressBottomDialog, R.layout.address_select_bottom_dialog)
        bottomView.setAnimStyle(CommonR.style.AddressBottomToTopAnim)
        bottomView.show(true)
        val dialogView = bottomView.view
        val addressContainer = dialogView.findViewById<LinearLayout>(R.id.address_select_container)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The container takes half the screen height: 2000 px gives 1000.
        layoutParams.height = (DPIUtil.getHeight() * 0.5).toInt()
        addressContainer.layoutParams = layoutParams
        addressSelectHelper = JDAddressSelectViewHelper(this, 3)
        addressSelectHelper.setOnAddressListener(AddressSelectCallback(this, nearBySearchModel))
        this.addressSelectView = addressSelectHelper.view as JDAddressSelectView
        if (TextUtils.isEmpty("") || TextUtils.isEmpty("")) {
            addressSelectHelper.showThreeAddress(null)
        } else {
            addressSelectHelper.showThreeAddress(null, "", "")
        }
        // Clears the container before adding, so the selector view is never added twice.
        addressContainer.removeAllViews()
        this.addressSelectView?.let { addressContainer.addView(it) }

        dialogView.findViewById<LinearLayout>(R.id.address_select_button).setOnClickListener(AddressSearchClickListener(this))
    }

    /**
     * Runs on every allResults emission. It reopens paging first, so that even an empty page
     * allows further scroll-triggered loads.
     */
    private fun onNearbyResults(results: List<NearBySearchModel>) {
        canLoadMore = true
        if (results.isEmpty()) {
            nearbyEmptyView?.visibility = View.VISIBLE
        } else {
            val first = results[0]
            // The map marker tip shows the name of the first result.
            locationView?.setMarkTipText(first?.name)
            nearbyEmptyView?.visibility = View.GONE
        }
        updateListAndScrollTop(results, nearbyAdapter)
    }

    /**
     * Logs the selection, then returns the place directly only when it already has a third-level
     * address.
     */
    override fun onItemClick(nearBySearchModel: NearBySearchModel) {
        JDMtaUtils.sendCommonData(this, "Location_SelectAddress", "", "", "", "", "", "", "Location_Map")

        if (!nearBySearchModel.hasThirdAddress()) {
            // Missing coordinates become empty strings rather than stopping the request.
            val lat = nearBySearchModel.geometry?.location?.lat ?: ""
            val lng = nearBySearchModel.geometry?.location?.lng ?: ""

            // The callback keeps the tapped model, so the geocoding result can be tied back to it.
            ThirdPartyLbsApi.fetchThirdParty(lat, lng, NearbySearchCallback(this, nearBySearchModel))

        } else {
            returnSelectedModel(nearBySearchModel)
        }
    }

    /**
     * Order matters. Views and both lists are set up before the view model is created, and
     * observers are registered before the first location request, so early results find their
     * targets ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_search)

        loadingRoot = findViewById(R.id.address_search_loading_root)
        loadingView = findViewById(R.id.address_search_loading)

        val title = findViewById<TextView>(CommonR.id.titleText)
        EditTextUtils.setTextViewText(title, intent, getString(R.string.address_search_title))
        val backButton = findViewById<ImageView>(CommonR.id.title_back)
        setTitleBack(backButton, FinishActivityRunnable(this))

        locationView = findViewById(R.id.address_search_select_location)
        locationView?.setOnLocationListener(SearchLocationCallback(this))
        locationView?.setOnCameraMoveStartedListener(CameraMoveListener(this))


        locateButton = findViewById<ImageView>(R.id.address_search_locate)
        locateButton?.setOnClickListener { onLocateClick(it) }
        locationImageView = findViewById(R.id.address_search_location_image)
        locationErrorLayout = findViewById(R.id.address_search_location_error)

        initNearbyList()
        initSearchList()

        // The view model comes from SearchViewModelFactory, and all observers are bound to this
        // activity's lifecycle.
        viewModel = ViewModelProvider(this, SearchViewModelFactory()).get(NearBySearchViewModel::class.java)
        viewModel.loadState.observe(this, { updateNearbyViewState(it) })
        viewModel.searchState.observe(this, { updateLoadingIndicator(it) })
        viewModel.pageToken.observe(this, { })
        viewModel.allResults.observe(this, { onNearbyResults(it) })
        viewModel.results.observe(this, { onSearchResults(it) })

        locationManager = JDMapSDK.getLocationManager(this)
        locationManager?.getLastLocation(LoadLocationCallback(this))

    }

    /**
     * Removes the last-location listener and drops the manager and map view; any later
     * locationManager?. or locationView?. call then does nothing.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        locationManager?.removeLastLocationListener()
        locationManager = null
        locationView = null
    }
}

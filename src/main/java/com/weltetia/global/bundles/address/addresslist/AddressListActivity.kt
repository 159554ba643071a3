/*
 * Shows the user's saved addresses so one can be picked, and returns the choice to the caller as
 * result data. onCreate parses the intent parameters, wires the views, seeds the view model's
 * selected address and starts a load. The view model's load state then drives onLoadStateChanged,
 * which switches between the loading, empty and retry views and builds or refreshes the list
 * adapter. Selection changes flow from selectedAddressLiveData into the adapter. Leaving the page,
 * by back press or through a finished child screen, puts the result in jdData and sets the result
 * code before finishing.
 */
package com.weltetia.global.bundles.address.addresslist

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.weltetia.common.BaseActivity
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.UserInfo
import com.weltetia.common.utils.EditTextUtils
import com.weltetia.global.bundles.address.action.LoadStatus
import com.weltetia.global.bundles.address.addresslist.adapter.AddressListAdapter
import com.weltetia.global.bundles.address.addresslist.viewmodel.AddressListViewModel
import com.weltetia.global.bundles.address.addresslist.viewmodel.AddressListViewModelFactory
import com.weltetia.global.bundles.address.feature.R
import com.weltetia.global.bundles.address.view.TipDialogView
import com.weltetia.jdsdk.widget.ToastUtils

class AddressListActivity: BaseActivity() {

    companion object {
        const val noValue = 0
    }

    private lateinit var fillOrderBlankView: TipDialogView
    private lateinit var createAddressLayout: View
    private lateinit var listView: ListView
    private lateinit var emptyAddressLayout: View
    private lateinit var loadingLayout: RelativeLayout
    internal lateinit var viewModel: AddressListViewModel
    internal var adapter: AddressListAdapter? = null
    private val requestCode = 1
    internal lateinit var intentParam: IntentParam

    /**
     * Puts the given address into the result data as a [UserInfo].
     */
    fun saveAddressResult(userAddress: UserAddress?) {
        // A null address returns early and leaves jdData unchanged; otherwise it is wrapped in a
        // UserInfo and stored under that class's simple name as the extra key.
        userAddress ?: return
        val userInfo = UserInfo().apply {
            this.userAddress = userAddress
        }
        jdData.putExtra(UserInfo::class.java.simpleName, userInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes skip this block, and the superclass call below runs in
        // every case.
        if (requestCode == this.requestCode) {
            // A result of -1001 reloads the list in place, 1000 passes the child's data through as
            // this screen's own result and closes it, and any other code is ignored.
            when (resultCode) {
                -1001 -> {
                    viewModel.loadAddresses()
                }
                1000 -> {
                    jdData = data
                    setJDResult(1000)
                    finish()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        saveAddressResult(viewModel.selectedAddressLiveData.value)
        // For example, sourceType 1 or 11 yields -1002, while any other value such as 5 yields
        // 1000; the result must be set before super finishes the activity.
        setJDResult(if (intentParam.sourceType != 1 && intentParam.sourceType != 11) 1000 else -1002)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parsed first because the view model factory, the adapter and the result code all read
        // intentParam.
        intentParam = parseIntentParam(intent)

        setContentView(R.layout.a)
        fillOrderBlankView = TipDialogView(this)
        fillOrderBlankView.setConfirmListener(::onRetryClick)
        fillOrderBlankView.showBelow(R.id.w)
        // The retry tip starts hidden and is shown only by the ERROR state.
        fillOrderBlankView.setRootVisibility(View.GONE)
        val textView: TextView = findViewById(com.weltetia.common.R.id.titleText) as TextView
        EditTextUtils.setTextViewText(textView, intent, getString(R.string.dk))
        createAddressLayout = findViewById(R.id.g)
        loadingLayout =  findViewById(R.id.u)
        val floatLayout = findViewById<LinearLayout>(R.id.ao)
        val createAddressBtn =  findViewById<Button>(R.id.aq)
        listView = findViewById(R.id.t)

        // The button and the floating layout share one listener, so both go through the
        // address-limit check.
        val onClickEvent = View.OnClickListener(::onNewAddressClick)
        createAddressBtn.setOnClickListener(onClickEvent)
        floatLayout.setOnClickListener(onClickEvent)

        emptyAddressLayout = findViewById(R.id.v)

        setTitleBack(findViewById(com.weltetia.common.R.id.title_back), BackPressRunnable(this))

        viewModel = ViewModelProvider(this, AddressListViewModelFactory(intentParam)).run {
            get(AddressListViewModel::class.java)
        }
        // The selection is seeded at once, before any reply can read it to match the new list.
        viewModel.selectedAddressLiveData.value = intentParam.userAddress
        viewModel.loadAddresses()
        // Observing after loadAddresses loses no state, because LiveData delivers the latest value
        // once the activity is started.
        viewModel.stateLiveData.observe(this, ::onLoadStateChanged)
    }

    private fun onRetryClick(view: View) {
        fillOrderBlankView.setRootVisibility(View.GONE);
        viewModel.loadAddresses()
    }

    private fun onNewAddressClick(view: View) {
        // The limit check runs only once an adapter exists, so before the first non-empty load
        // every click goes straight to editing. With a limit of 20 and 20 items, a click shows a
        // toast and blocks taps on createAddressLayout for 2000 ms.
        adapter?.also {
            if (it.count >= viewModel.getAddressLimit()) {
                ToastUtils.longToast(getString(R.string.cf).format(viewModel.getAddressLimit()))
                createAddressLayout.isClickable = false
                post(::enableCreateAddress, 2000)
                return
            }
        }
        onClickEventWithPageId("NeworderAddress_NewAddress", "NeworderReceiverList")
        viewModel.startEditAddress(this, intentParam.requestCode)
    }

    /**
     * Runs 2000 ms after the limit toast to make createAddressLayout tappable again.
     */
    private fun enableCreateAddress() {
        createAddressLayout.isClickable = true
    }

    /**
     * LoadState改变回调
     */
    private fun onLoadStateChanged(loadStatus: LoadStatus?) {
        when (loadStatus) {
            null -> {
            }
            LoadStatus.LOADING -> {
                fillOrderBlankView.setRootVisibility(View.GONE)
                emptyAddressLayout.visibility = View.GONE
                loadingLayout.visibility = View.VISIBLE
            }
            LoadStatus.SUCCESS -> {
                loadingLayout.visibility = View.GONE
                var addressResult = viewModel.allAddressLiveData.value
                // A missing result is shown as an empty list and ends the handler early, without
                // touching the adapter.
                addressResult = if (addressResult == null) {
                    emptyAddressLayout.visibility = View.VISIBLE
                    return
                } else {
                    addressResult
                }
                if (addressResult.addressList.isEmpty()) {
                    emptyAddressLayout.visibility = View.VISIBLE
                } else {
                    emptyAddressLayout.visibility = View.GONE
                    // The adapter is built only once, and its selection observer is registered
                    // only here. Selection updates therefore reach the list only after the first
                    // non-empty load, and later loads just swap the data.
                    if (adapter == null) {
                        adapter = AddressListAdapter(this, addressResult, intentParam.userAddress)
                        adapter!!.setListener(AddressItemPresenter(this))
                        listView.adapter = adapter
                        viewModel.selectedAddressLiveData.observe(this, ::onAddressChanged)
                    } else {
                        adapter!!.setData(addressResult.addressList)
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            LoadStatus.FAIL -> {
                // Errors show both the retry tip and the empty layout; onRetryClick hides the tip
                // and loads again.
                fillOrderBlankView.setRootVisibility(View.VISIBLE)
                emptyAddressLayout.visibility = View.VISIBLE
                loadingLayout.visibility = View.GONE
            }
            LoadStatus.NONE -> {
            }
            LoadStatus.RELOAD -> {
                // This state starts another load and hides the loading view, and the view model's
                // next state decides what is shown.
                viewModel.loadAddresses()
                loadingLayout.visibility = View.GONE
            }
        }
    }

    private fun onAddressChanged(userAddress: UserAddress?) {
        // With no adapter yet the update is dropped; a new adapter starts from
        // intentParam.userAddress instead.
        adapter?.setSelectedAddress(userAddress)
    }

}

/*
 * Keeps the address list screen's data in LiveData: load status, country codes, the saved
 * addresses and the selected address. loadAddresses sets LOADING at once, then starts the country
 * code request and, for a logged-in user, the address query; their callbacks post results from
 * whatever thread they run on. Deleting and editing go through AddressManager with one shared
 * callback: an address result replaces the list and re-derives the selection, and a delete result
 * posts RELOAD for the screen to act on. startEditAddress builds its intent from the values last
 * loaded, so it carries nulls if nothing has loaded yet.
 */
package com.weltetia.global.bundles.address.addresslist.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.settlement.AllAddressByPin
import com.weltetia.common.entity.settlement.DeleteAddress
import com.weltetia.common.entity.settlement.global.CountryCodeInfo
import com.weltetia.common.login.LoginUserBase
import com.weltetia.common.utils.AddressUtil
import com.weltetia.global.bundles.address.action.LoadStatus
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew
import com.weltetia.global.bundles.address.addresslist.AddressListActivity
import com.weltetia.global.bundles.address.addresslist.IntentParam
import com.weltetia.global.bundles.address.api.AddressManager
import com.weltetia.global.bundles.address.api.request.AddressByPinApi
import com.weltetia.global.bundles.address.api.request.ApiCallback
import app.address.callback.AddressListCallback
import java.util.ArrayList

class AddressListViewModel(
    private val intentParam: IntentParam
) : ViewModel() {
    
    val allAddressLiveData = MutableLiveData<AllAddressByPin>()
    val stateLiveData = MutableLiveData<LoadStatus>()
    val countryCodeLiveData = MutableLiveData<ArrayList<CountryCodeInfo>>()
    val selectedAddressLiveData = MutableLiveData<UserAddress?>()
    /**
     * Int.MAX_VALUE until a successful address query reports the server's limit; it is kept
     * outside LiveData and written on the callback thread.
     */
    private var addressLimit = Int.MAX_VALUE

    companion object {
        /**
         * Reads the current selection through value, which only reflects posts already dispatched
         * on the main thread, and lets AddressUtil match it against the new list; a null result
         * passes a null list on.
         */
        private fun updateSelectedAddress(viewModel: AddressListViewModel, allAddressByPin: AllAddressByPin?) {
            viewModel.selectedAddressLiveData.postValue(
                AddressUtil.getSelectedUserAddress(viewModel.selectedAddressLiveData.value, allAddressByPin?.addressList)
            )
        }
    }

    fun getAddressLimit(): Int = addressLimit

    /**
     * Shared by deleteAddress and editAddress; queue cancellation and status changes are ignored.
     */
    private val callback: AddressListCallback = object : AddressListCallback {
        override fun onQueueCancelled() {

        }

        override fun onPinResult(type: Int, allAddressByPin: AllAddressByPin?) {
            allAddressLiveData.postValue(allAddressByPin)
            updateSelectedAddress(this@AddressListViewModel, allAddressByPin)
        }

        override fun onDeleteResult(type: Int, deleteAddress: DeleteAddress?) {
            // RELOAD is posted whatever the delete response holds, including null; the observer
            // decides whether to reload.
            stateLiveData.postValue(LoadStatus.RELOAD)
        }

        override fun onStatusChanged(type: Int) {

        }
    }

    /**
     * Before any load, the tag list, country codes and phone mask are null and isSupportEncode is
     * false; they are passed on as they are.
     */
    fun startEditAddress(activity: AddressListActivity, requestCode: Int) {
        val addressTagList = allAddressLiveData.value?.AddressTagList
        val isSupportEncode = allAddressLiveData.value?.isCBCSwitchOpen ?: false
        val countryCodeList = countryCodeLiveData.value
        val phoneMask = allAddressLiveData.value?.getPhoneMaskSwitch()
        val intent = Intent(activity, EditOrderAddressActivityNew::class.java)
        // Only this request code is forwarded to the edit page
        if (requestCode == 1101) {
            intent.putExtra("requestCode", requestCode)
        }
        intent.putExtra("show_location", false)
        intent.putParcelableArrayListExtra("addressTagList", addressTagList)
        intent.putExtra("isSupportVoice", false)
        intent.putExtra("isSupportEncode", isSupportEncode)
        intent.putParcelableArrayListExtra("countryCode", countryCodeList)
        intent.putExtra("phoneMaskSwitch", phoneMask)
        // Started with request code 1 whatever requestCode was passed in.
        activity.startActivityForResultNoException(intent, 1)
    }

    fun deleteAddress(userAddress: UserAddress) {
        AddressManager.deleteAddress(userAddress, callback)
    }

    fun editAddress(userAddress: UserAddress, newCurrentOrder: NewCurrentOrder?) {
        // Keeps the address's own default flag and sends the encode switch from the loaded list,
        // or false if none has loaded.
        AddressManager.updateAddress(
            userAddress,
            newCurrentOrder,
            userAddress.IsDefaultAddr(),
            callback,
            allAddressLiveData.value?.isCBCSwitchOpen ?: false
        )
    }

    fun loadAddresses() {
        // LOADING is set at once (callers are on the main thread): a still pending LOADING post would
        // carry a fast SUCCESS ahead of the posted list. Country codes and the address query run
        // independently, so either may finish first.
        stateLiveData.value = LoadStatus.LOADING
        AddressManager.fetchCountryCodes(object : ApiCallback<List<CountryCodeInfo>> {
            override fun onSuccess(result: List<CountryCodeInfo>) {
                // On failure countryCodeLiveData keeps its old value.
                countryCodeLiveData.postValue(ArrayList(result))
            }

            override fun onFailure(result: JDJSONObject?) {
            }
        })
        if (LoginUserBase.hasLogin()) {
            AddressByPinApi.fetchAddressByPin(
                intentParam.isO2O,
                intentParam.storeIds,
                object : ApiCallback<AllAddressByPin> {
                    override fun onSuccess(result: AllAddressByPin) {
                        // A null result throws rather than posting FAIL.
                        if (result.addressList == null) {
                            result.addressList = ArrayList()
                        }
                        // Posts run in order on the main thread, so list and selection observers
                        // see the new data before SUCCESS arrives.
                        allAddressLiveData.postValue(result)
                        updateSelectedAddress(this@AddressListViewModel, result)
                        stateLiveData.postValue(LoadStatus.SUCCESS)
                        //更新地址列表上限信息
                        setAddressLimit(result.addressLimit)
                    }

                    override fun onFailure(result: JDJSONObject?) {
                        stateLiveData.postValue(LoadStatus.FAIL)
                    }
                })
        } else {
            // FAIL replaces the LOADING set above even though no request was made.
            stateLiveData.postValue(LoadStatus.FAIL)
            //未登录没数据要清空
            val allAddressByPin = AllAddressByPin()
            allAddressByPin.addressList = ArrayList()
            allAddressLiveData.postValue(allAddressByPin)
        }
    }

    fun setAddressLimit(limit: Int) {
        addressLimit = limit
    }

}

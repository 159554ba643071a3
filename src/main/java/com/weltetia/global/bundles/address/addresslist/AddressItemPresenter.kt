/*
 * Handles the three actions a row of the address list can raise: edit, select and long-press, all
 * acting on state held by the hosting AddressListActivity. Editing reads the loaded address data
 * from the view model and starts the edit screen for a result with request code 1. Selecting a
 * writable address stores it, mirrors it into a global address record, sets result 1000 and
 * finishes the activity. A long press opens a dialog whose buttons call back into the view model
 * to make the address the default or to delete it. onItemEdit throws if allAddressLiveData has no
 * value yet, and onItemLongPress throws if the activity's adapter is null.
 */
package com.weltetia.global.bundles.address.addresslist

import android.content.Intent
import com.weltetia.common.R
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.UserInfo
import com.weltetia.common.entity.settlement.NewAddressIntentParameter
import com.weltetia.common.ui.JDDialogFactory
import com.weltetia.common.utils.AddressUtil
import com.weltetia.global.bundles.address.activity.EditOrderAddressActivityNew
import com.weltetia.global.bundles.address.action.AddressAction
import com.weltetia.global.bundles.address.action.AddressActionClickListener
import com.weltetia.global.bundles.address.action.AddressActionPosClickListener
import com.weltetia.global.bundles.address.addresslist.adapter.AddressListAdapter.OnAddressActionListener
import com.weltetia.global.bundles.address.feature.R as AddressR
import com.weltetia.global.bundles.address.getStringById
import com.weltetia.global.bundles.address.sendClickEvent
import com.weltetia.global.bundles.address.util.AddressUtils
import com.weltetia.jdsdk.widget.ToastUtils

class AddressItemPresenter(private val activity: AddressListActivity) : OnAddressActionListener {

    override fun onItemEdit(item: UserAddress) {
        sendClickEvent(
            eventId = "NeworderAddress_Edit",
            eventParam = "",
            pageId = "NeworderReceiverList",
            pageParam = ""
        )

        // 编辑地址
        activity.viewModel.run {
            // The `!!` requires the address data to be loaded already; a null value throws
            // NullPointerException before any intent is built.
            allAddressLiveData.value!!.let {
                // Taken from the activity's parsed IntentParam; it is forwarded below only when it
                // equals 1101.
                val requestCode = activity.intentParam.requestCode

                var isCBCSwitchOpen = it.isCBCSwitchOpen()

                val addressList = it.getAddressList()
                val addressTagList = it.AddressTagList

                var countryCode = countryCodeLiveData.value
                var phoneMaskSwitch = it.getPhoneMaskSwitch()

                val userAddressParameter = NewAddressIntentParameter().also { parameter ->
                    parameter.isSelect = item.isSelected
                    // The delete button is offered only when the list holds two or more addresses;
                    // a null, empty or one-entry list hides it, e.g. size 1 gives !(true) = false.
                    parameter.isShowDeleteBtn =
                        addressList.let { list ->
                            !(list == null || list.size == 0 || list.size == 1)
                        }

                    // also ignores this value and always returns the receiver, so the parameter
                    // object itself flows into apply.
                    parameter
                }.apply {
                    // Attaches the address's area explanation text and link to the parameter sent
                    // to the edit screen.
                    userInfoCommon = AddressUtils.createAreaInfo(
                        item.getAreaExplainMsg(),
                        item.getAreaExplainUrl()
                    )
                }

                val intent = Intent(activity, EditOrderAddressActivityNew::class.java).apply {
                    putExtra("PageType", 2)
                    putExtra("UserAddress", item)
                    putExtra("userAddressParameter", userAddressParameter)
                    putExtra("selectedAddressTag", item.addressTagMap)
                    putExtra("isSupportVoice", false)
                    putExtra("isSupportEncode", isCBCSwitchOpen)
                    putParcelableArrayListExtra("addressTagList", addressTagList)

                    // With any other request code, the edit screen gets no requestCode extra at
                    // all.
                    if (requestCode == 1101) {
                        putExtra("requestCode", requestCode)
                    }

                    putParcelableArrayListExtra("countryCode", countryCode)
                    putExtra("phoneMaskSwitch", phoneMaskSwitch)
                }

                // Request code 1 marks this launch, so the activity's result handling can tell the
                // edit result apart from others.
                activity.startActivityForResultNoException(
                    intent,
                    1
                )

            }
        }
    }

    override fun onItemSelect(item: UserAddress) {
        // 选择地址
        if (item.readOnly) {
            // A read-only address cannot be chosen: the user sees a long toast, and nothing is
            // stored and the screen stays open.
            ToastUtils.longToast(activity, AddressR.string.address_read_only_tip)
            return
        } else {
            UserInfo().setUserAddress(item)
            // postValue hands the value to the main thread later, so observers may receive it
            // after the steps below have already run.
            activity.viewModel.selectedAddressLiveData.postValue(item)

            activity.saveAddressResult(item)

            AddressUtils.sendMtaEvent(activity, "Address_Selectaddress", "", activity, "")
            // Builds a global address record field by field from the chosen item and passes it to
            // AddressUtil.updateAddressGlobal.
            AddressGlobal().apply {
                setId(item.id)
                setGcLat(item.gcLat)
                setGcLng(item.gcLng)
                setProvinceName(item.getProvinceName())
                setCityName(item.getCityName())
                setAreaName(item.getCountryName())
                setIdProvince(item.idProvince.toInt())
                setIdCity(item.idCity.toInt())
                setIdArea(item.idArea.toInt())
                setWhere(item.where)
                setIsUserAddress(true)
                setAddressDetail(item.addressDetail)
                setReadOnly(item.readOnly)
                postCode = item.postCode
            }.also {
                AddressUtil.updateAddressGlobal(it)
            }

            activity.run{
                // The result code is set before finish so that the caller receives 1000 when this
                // screen closes.
                setJDResult(1000)
                finish()
            }
        }
    }

    override fun onItemLongPress(item: UserAddress) {
        // For a given isDefault flag, returns the handler that the dialog's click listeners call
        // with the chosen AddressAction.
        val createMenuAction: (Boolean) -> ((AddressAction) -> Unit) = { isDefault ->
            {
                when (it) {
                    AddressAction.SET_DEFAULT -> {
                        // 设为默认地址
                        sendClickEvent(
                            "NeworderAddress_Default",
                            "",
                            "NeworderReceiverList",
                            ""
                        )

                        // Making an address the default goes through editAddress together with the
                        // order from intentParam, which may be null.
                        activity.viewModel.editAddress(item, activity.intentParam.newCurrentOrder)
                    }
                    AddressAction.DELETE_ADDRESS -> {
                        // 删除地址
                        activity.viewModel.apply {
                            // The event parameter is "1" when the deleted item equals the
                            // currently selected address and "0" otherwise.
                            sendClickEvent(
                                "NeworderAddress_Delete",
                                if (item == selectedAddressLiveData.value) "1" else "0",
                                "NeworderReceiverList",
                                ""
                            )
                        }.run {
                            // run receives the view model returned by apply, so this calls the
                            // view model's deleteAddress.
                            deleteAddress(item)
                        }
                    }
                }
            }
        }

        activity.run {
            // The dialog depends on the row count: more than one row gives a two-button dialog
            // with a default toggle and delete, exactly one gives a single button without delete,
            // and zero rows shows nothing.
            if (adapter!!.getCount() > 1) {

                val isDefault = item.IsDefaultAddr()

                // For an address that is already the default, the left button shows the cancel
                // text instead of the set-default text.
                val leftText = if (isDefault) {
                    getStringById(R.string.cancel)
                } else {
                    getStringById(R.string.new_easy_buy_address_layout_text_defalut_set)
                }
                val rightText = getStringById(R.string.edit_order_address_alert_delete)


                JDDialogFactory.getInstance().createJdDialogWithStyle2(
                    this,
                    getStringById(AddressR.string.address_action_dialog_title),
                    leftText,
                    rightText,
                ).apply {


                    // Tapping outside the dialog dismisses it without running any action.
                    setCanceledOnTouchOutside(true)
                }.apply {
                    // A single listener, given the flag, the handler and the dialog, serves both
                    // the left and the right button.
                    AddressActionClickListener(isDefault, createMenuAction(isDefault), this).run {

                        setOnRightButtonClickListener(this)

                        setOnLeftButtonClickListener(this)

                        show()
                    }

                }
            } else if (adapter!!.getCount() == 1) {
                // With only one address the dialog has no delete button, so the last remaining
                // address cannot be deleted from here.
                val isDefault = item.IsDefaultAddr()
                val text = getStringById(R.string.new_easy_buy_address_layout_text_defalut_set)

                val leftText = (if (isDefault) getStringById(R.string.cancel) else text)
                JDDialogFactory.getInstance().createJdDialogWithStyle1(
                    this,
                    getStringById(AddressR.string.address_action_dialog_title),
                    leftText,
                ).apply {
                    setCanceledOnTouchOutside(true)
                }.apply {
                    setOnLeftButtonClickListener(
                        AddressActionPosClickListener(
                            isDefault,
                            createMenuAction(isDefault),
                            this
                        )
                    )

                    show()
                }
            }
        }
    }

}

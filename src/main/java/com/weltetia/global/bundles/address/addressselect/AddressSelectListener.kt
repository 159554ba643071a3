/*
 * Turns the picker's callbacks into AddressSwitchEvent values for an optional listener, and
 * dismisses the dialog when the picker is closed or a choice is complete.
 */
package com.weltetia.global.bundles.address.addressselect

import com.weltetia.common.BaseActivity
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.ui.JDBottomDialog
import com.weltetia.common.utils.JDAddressSelectViewHelper
import com.weltetia.global.plugin.address.AddressSwitchEvent
import com.weltetia.global.plugin.address.AddressSwitchEventListener

class AddressSelectListener(
    private val listener: AddressSwitchEventListener?,
    private val dialog: JDBottomDialog,
    private val activity: BaseActivity
) : JDAddressSelectViewHelper.OnAddressListener {

    override fun onLoadAddressed(
        success: Boolean,
        usualAddress: Boolean,
        entity: JDAddressSelectViewHelper.AddressEntity
    ) {
    }

    override fun onClose() {
        this.dialog.dismiss()
    }

    /**
     * Maps flag to an event: 2 sends the province name as SelectProvince, 3 sends the city name as
     * SelectCity, and 4 sends the area name, also as SelectCity. Any other flag sends nothing, and
     * a null listener drops every event.
     */
    override fun onAddressSelected(flag: Int, addressGlobal: AddressGlobal) {
        if (flag != 2) {
            if (flag != 3) {
                if (flag == 4) {
                    this.listener?.onEvent(AddressSwitchEvent.SelectCity(addressGlobal.areaName))
                    return
                }
                return
            }
            this.listener?.onEvent(AddressSwitchEvent.SelectCity(addressGlobal.cityName))
            return
        }
        this.listener?.onEvent(AddressSwitchEvent.SelectProvince(addressGlobal.provinceName))
    }

    override fun onSelectCompleted(flag: Int, addressGlobal: AddressGlobal, newAddressOrchStore: Boolean) {
        this.dialog.dismiss()
        // The dialog is dismissed first, and the completion work is then handed to the activity's
        // post with 100 instead of running inline.
        this.activity.post(SwitchCompletedRunnable(this.listener, addressGlobal), 100)
    }
}

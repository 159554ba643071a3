/*
 * Finishes an address switch. AddressUtil.onAddressChanged runs first, and only after it returns
 * is SwitchCompleted with the chosen address sent to the listener, if there is one.
 */
package com.weltetia.global.bundles.address.addressselect

import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.utils.AddressUtil
import com.weltetia.global.plugin.address.AddressSwitchEvent
import com.weltetia.global.plugin.address.AddressSwitchEventListener

class SwitchCompletedRunnable(
    val listener: AddressSwitchEventListener?,
    val addressGlobal: AddressGlobal
) : Runnable {
    override fun run() {
        AddressUtil.onAddressChanged()
        listener?.onEvent(AddressSwitchEvent.SwitchCompleted(addressGlobal))
    }
}

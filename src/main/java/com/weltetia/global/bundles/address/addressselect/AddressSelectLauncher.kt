/*
 * Opens the address picker inside a bottom dialog, with the picker helper's view as the dialog
 * content and an AddressSelectListener that routes picks to listener and closes the dialog.
 * JvmName makes Java callers see this as AddressSelectLauncher.show.
 */
@file:JvmName("AddressSelectLauncher")

package com.weltetia.global.bundles.address.addressselect

import com.weltetia.common.BaseActivity
import com.weltetia.common.ui.JDBottomDialog
import com.weltetia.common.utils.JDAddressSelectViewHelper
import com.weltetia.global.plugin.address.AddressSwitchEventListener
import com.weltetia.global.plugin.address.AddressSwitchParam

fun show(activity: BaseActivity, param: AddressSwitchParam, listener: AddressSwitchEventListener?) {
    val selectView = JDAddressSelectViewHelper(activity, 2)
    val dialog = JDBottomDialog(activity)
    dialog.addContentWithHeight(selectView.view, "", false)
    selectView.setOnAddressListener(AddressSelectListener(listener, dialog, activity))
    selectView.showAddress()
    dialog.show()
}

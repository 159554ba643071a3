/*
 * Handles only the dialog's positive button: it requests SET_DEFAULT unless the address is already
 * default, then dismisses.
 */
package com.weltetia.global.bundles.address.action

import android.view.View
import com.weltetia.common.R
import com.weltetia.common.ui.JDDialog

/**
 * 弹窗的确定按钮点击监听器
 */
class AddressActionPosClickListener(
    isDefault: Boolean,
    action: (AddressAction) -> Unit,
    dialog: JDDialog
) : View.OnClickListener {
    val isDefault = isDefault
    val action: (AddressAction) -> Unit = action
    val dialog = dialog

    override fun onClick(v: View) {
        val id = v.id
        // Clicks on any other view, including the negative button, are ignored and leave the
        // dialog open.
        if (id == R.id.jd_dialog_pos_button) {
            if (!isDefault) {
                action(AddressAction.SET_DEFAULT)
            }
            dialog.dismiss()
        }
    }
}

/*
 * Turns clicks on a dialog's positive and negative buttons into address actions, reports each
 * through the action lambda, then dismisses the dialog.
 */
package com.weltetia.global.bundles.address.action

import android.view.View
import com.weltetia.common.R
import com.weltetia.common.ui.JDDialog

/**
 * 弹窗的左右按钮点击借监听器
 */
class AddressActionClickListener(
    isDefault: Boolean,
    action: (AddressAction) -> Unit,
    dialog: JDDialog
) : View.OnClickListener {
    val isDefault = isDefault
    val action: (AddressAction) -> Unit = action
    val dialog = dialog

    override fun onClick(v: View) {
        val id = v.id
        // The positive button skips SET_DEFAULT when the address is already default but still
        // dismisses; clicks on any other view leave the dialog open.
        if (id == R.id.jd_dialog_pos_button) {
            if (!isDefault) {
                action(AddressAction.SET_DEFAULT)
            }
            dialog.dismiss()
        } else if (id == R.id.jd_dialog_neg_button) {
            action(AddressAction.DELETE_ADDRESS)
            dialog.dismiss()
        }
    }
}

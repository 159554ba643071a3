/*
 * Handles the delete action on the edit-address screen. It shows a confirmation dialog, and the
 * dialog's right button calls submitAddress with the activity's current userAddress and then
 * dismisses the dialog. Both the trigger view and the dialog button are disabled for one second
 * per click to absorb repeated taps. Each step reports a click event tagged with whether the
 * address was chosen from a list.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

class DeleteAddressClickListener implements View.OnClickListener {
    final EditOrderAddressActivityNew activity;
    /**
     * Created on the first click and reused afterwards, so its texts and button listener are set
     * up only once.
     */
    private JDDialog dialog;

    DeleteAddressClickListener(EditOrderAddressActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View view) {
        // The view is re-enabled by a runnable that the activity posts with a 1000 ms delay.
        view.setEnabled(false);
        this.activity.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
        if (this.dialog == null) {
            String cancelText = this.activity.getResources().getString(R.string.cancel);
            String deleteText = this.activity.getResources().getString(R.string.edit_order_address_alert_delete);
            String message = this.activity.getResources().getString(R.string.edit_order_address_message_delete_tips);
            this.dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this.activity, message, cancelText, deleteText);
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(final View button) {
                    button.setEnabled(false);
                    DeleteAddressClickListener.this.activity.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            button.setEnabled(true);
                        }
                    }, 1000);
                    EditOrderAddressActivityNew.submitAddress(DeleteAddressClickListener.this.activity, DeleteAddressClickListener.this.activity.userAddress);
                    DeleteAddressClickListener.this.dialog.dismiss();
                    // This event is reported after the dialog is dismissed, and always under the
                    // order address edit page id, whatever pageFrom is.
                    DeleteAddressClickListener.this.activity.onClickEventWithPageId("NeworderAddrEdit_UPCornerDelete_Yes", DeleteAddressClickListener.this.activity.selectFromList ? "1" : "0", "", "NeworderAddressEdit");
                }
            });
        }
        // pageFrom 1 reports under the order address edit page; any other mode reports under the
        // account address edit page with no extra parameter.
        if (this.activity.pageFrom == 1) {
            this.activity.onClickEventWithPageId("NeworderAddrEdit_UPCornerDelete", this.activity.selectFromList ? "1" : "0", "", "NeworderAddressEdit");
        } else {
            this.activity.onClickEventWithPageId("EditAddress_UPCornerDelete", "", "", "MyJDMyAccountMyAddressEdit");
        }
        // show is called on every click and reuses the cached dialog.
        this.dialog.show();
    }
}

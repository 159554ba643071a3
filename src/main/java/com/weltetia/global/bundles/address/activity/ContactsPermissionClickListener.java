/*
 * Handles the pick-contact click. It calls onChooseContactsNew when entryType is 1 and
 * onChooseContactsEdit otherwise, then opens the contact picker once contacts permission is
 * available. When PermissionHelper reports the permission already granted, the picker starts at
 * once. Otherwise only the callback's onGranted starts it, and the cancel, denial, ignore and
 * settings outcomes do nothing.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.common.permission.PermissionHelper;
import app.constants.JumpHelper;

class ContactsPermissionClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    ContactsPermissionClickListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.entryType == 1) {
            this.activity.onChooseContactsNew();
        } else {
            this.activity.onChooseContactsEdit();
        }
        // The bundle passed to the helper is built from the fixed "settlement" key, this
        // activity's simple class name and "onClick".
        if (PermissionHelper.hasGrantedContacts(this.activity, PermissionHelper.generateBundle("settlement", this.activity.getClass().getSimpleName(), "onClick"), new PermissionHelper.PermissionResultCallBack() {
            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onCanceled() {
            }

            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onDenied() {
            }

            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onGranted() {
                JumpHelper.startContactPick(ContactsPermissionClickListener.this.activity);
            }

            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onIgnored() {
            }

            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onOpenSetting() {
            }
        })) {
            JumpHelper.startContactPick(this.activity);
        }
    }
}

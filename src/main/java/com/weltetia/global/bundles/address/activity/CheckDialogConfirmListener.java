/*
 * Applies the country code picked in a single-choice list dialog to the edit-address activity,
 * then dismisses the dialog. It updates the region-fixed flag and the shown country label. When
 * the choice does not contain the current default code, it clears the phone field, stores the new
 * code and marks the phone as changed.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.jd.lib.address.core.ui.CheckListDialog;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.util.AddressUtils;

class CheckDialogConfirmListener implements View.OnClickListener {
    final EditOrderAddressActivityNew activity;
    final CheckListDialog dialog;

    CheckDialogConfirmListener(EditOrderAddressActivityNew activity, CheckListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog != null) {
            try {
                Object singleResult = this.dialog.getSingleResult();
                if (singleResult != null) {
                    // A choice whose text contains "66" leaves the region editable; any other
                    // choice fixes it.
                    if (singleResult.toString().contains("66")) {
                        this.activity.isRegionFixed = false;
                    } else {
                        this.activity.isRegionFixed = true;
                    }
                    this.activity.countryTextView.setText(singleResult.toString());
                    boolean codeChanged = !singleResult.toString().contains(this.activity.defaultCountryCode);
                    if (codeChanged) {
                        this.activity.phoneInput.setText("");
                        // The new default code is the second word of the choice text, and the
                        // dialog's default selection is reset to the entry that matches that code.
                        this.activity.defaultCountryCode = AddressUtils.getSecondWord(singleResult.toString());
                        this.activity.phoneChanged = true;
                        this.dialog.setDefaultSelectItem(AddressUtils.filterByCountryCode(this.activity.countryCodeNames, this.activity.defaultCountryCode));
                    }
                }
            } catch (Exception e) {
                if (Log.I) {
                    Log.i(this.activity.logTag, "Exception-->" + e.getMessage());
                }
            }
            this.dialog.dismiss();
        }
    }
}

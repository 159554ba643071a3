/*
 * Handles the two buttons of a dialog. The positive button only dismisses it, while the negative
 * button sets result -1000, dismisses the dialog and finishes the activity; other view ids are
 * ignored.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDDialog;

class DialogButtonClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;
    final JDDialog dialog;

    DialogButtonClickListener(NewAddressBaseActivityNew activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getId() == R.id.jd_dialog_pos_button) {
            this.dialog.dismiss();
        } else if (view.getId() == R.id.jd_dialog_neg_button) {
            this.activity.setJDResult(-1000);
            this.dialog.dismiss();
            this.activity.finish();
        }
    }
}

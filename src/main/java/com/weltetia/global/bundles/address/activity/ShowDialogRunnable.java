package com.weltetia.global.bundles.address.activity;

import android.content.DialogInterface;
import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;

/**
 * Shows a two-button message dialog at most once at a time, using phoneTouched as the guard.
 */
class ShowDialogRunnable implements Runnable {
    final NewAddressBaseActivityNew activity;
    final String message;

    ShowDialogRunnable(NewAddressBaseActivityNew newAddressBaseActivityNew, String str) {
        this.activity = newAddressBaseActivityNew;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The dialog is built before the guard is checked, so a second call creates a dialog
            // that is never shown.
            final JDDialog createJdDialogWithStyle2 = JDDialogFactory.getInstance().createJdDialogWithStyle2(this.activity, this.message, ((MvpBaseActivity) this.activity).getString(R.string.c7), ((MvpBaseActivity) this.activity).getString(R.string.c8));
            if (this.activity.phoneTouched) {
                return;
            }
            // The flag is set before showing and cleared on dismiss, which blocks a second dialog
            // until this one closes.
            this.activity.phoneTouched = true;
            createJdDialogWithStyle2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialogInterface) {
                    ShowDialogRunnable.this.activity.phoneTouched = false;
                }
            });
            createJdDialogWithStyle2.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The right button reinstalls the listeners and the left button reloads the
                    // data; both buttons dismiss the dialog.
                    ShowDialogRunnable.this.activity.initListeners();
                    createJdDialogWithStyle2.dismiss();
                }
            });
            createJdDialogWithStyle2.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ShowDialogRunnable.this.activity.loadData();
                    createJdDialogWithStyle2.dismiss();
                }
            });
            createJdDialogWithStyle2.show();
            this.activity.updateSubmitState();
        } catch (Throwable th) {
            if (Log.E) {
                th.printStackTrace();
            }
        }
    }
}

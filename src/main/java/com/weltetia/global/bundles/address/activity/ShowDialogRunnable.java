/*
 * Builds and shows a confirmation dialog for the given message, using two string resources as
 * button texts. Through onAcceptSuggestedRegion or onKeepOwnRegion it tells the activity which
 * button was pressed. The shared mismatchDialogShowing flag is set before showing and cleared by
 * the dismiss listener, and onMismatchDialogShown is called after show.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.DialogInterface;
import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;

/**
 * Shows a two-button message dialog at most once at a time, guarded by mismatchDialogShowing.
 */
class ShowDialogRunnable implements Runnable {
    final NewAddressBaseActivityNew activity;
    final String message;

    ShowDialogRunnable(NewAddressBaseActivityNew activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this.activity, this.message, ((MvpBaseActivity) this.activity).getString(R.string.c7), ((MvpBaseActivity) this.activity).getString(R.string.c8));
            // The dialog is built before this check, so a run while another dialog is open creates
            // one but never shows it.
            if (this.activity.mismatchDialogShowing) {
                return;
            }
            // The flag is set before any listener is attached, and only the dismiss listener
            // clears it, so any way of closing the dialog allows the next one to show.
            this.activity.mismatchDialogShowing = true;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialogInterface) {
                    ShowDialogRunnable.this.activity.mismatchDialogShowing = false;
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The right button accepts the suggested region and the left button keeps the
                    // user's own region; both buttons dismiss the dialog.
                    ShowDialogRunnable.this.activity.onAcceptSuggestedRegion();
                    dialog.dismiss();
                }
            });
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ShowDialogRunnable.this.activity.onKeepOwnRegion();
                    dialog.dismiss();
                }
            });
            dialog.show();
            this.activity.onMismatchDialogShown();
        } catch (Throwable th) {
            if (Log.E) {
                th.printStackTrace();
            }
        }
    }
}

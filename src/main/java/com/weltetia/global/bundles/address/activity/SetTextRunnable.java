/*
 * Sets a fixed text on a TextView when run, so the update can be posted; the activity argument is
 * not stored.
 */
package com.weltetia.global.bundles.address.activity;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
    final TextView textView;
    final String text;

    SetTextRunnable(NewAddressBaseActivityNew activity, TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.textView.setText(this.text);
    }
}

/*
 * Sets a fixed image resource on an ImageView when run, so the change can be posted; the activity
 * argument is accepted but not stored.
 */
package com.weltetia.global.bundles.address.activity;

import android.widget.ImageView;

class SetImageResourceRunnable implements Runnable {
    final ImageView imageView;
    final int resId;

    SetImageResourceRunnable(NewAddressBaseActivityNew activity, ImageView imageView, int resId) {
        this.imageView = imageView;
        this.resId = resId;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.imageView.setImageResource(this.resId);
    }
}

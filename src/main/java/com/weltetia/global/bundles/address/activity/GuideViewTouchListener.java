package com.weltetia.global.bundles.address.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the guide view and removes the guide only when the finger lifts.
 */
class GuideViewTouchListener implements View.OnTouchListener {
    final NewAddressBaseActivityNew activity;

    GuideViewTouchListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Down and move events return true so the release still reaches this listener.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        this.activity.removeGuideView();
        return true;
    }
}

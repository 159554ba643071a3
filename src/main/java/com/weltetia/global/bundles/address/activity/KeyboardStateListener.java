/*
 * Mirrors soft keyboard visibility into the activity's predictionEnabled flag, which the back
 * click handler reads. When the keyboard hides, the suggestion list and its container are also
 * hidden.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

import address.keyboard.KeyboardVisibilityListener;

class KeyboardStateListener implements KeyboardVisibilityListener {
    final NewAddressBaseActivityNew activity;

    KeyboardStateListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int i) {
        this.activity.predictionEnabled = true;
    }

    @Override
    public void onKeyboardHidden(int i) {
        this.activity.predictionEnabled = false;
        this.activity.suggestionContainer.setVisibility(View.GONE);
        this.activity.suggestionList.setVisibility(View.GONE);
    }
}

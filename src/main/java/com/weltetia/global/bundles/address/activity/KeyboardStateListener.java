package com.weltetia.global.bundles.address.activity;

import address.keyboard.KeyboardVisibilityListener;

/**
 * Predictions are allowed only while the keyboard is showing; hiding it also hides the
 * suggestions.
 */
class KeyboardStateListener implements KeyboardVisibilityListener {
    final NewAddressBaseActivityNew activity;

    KeyboardStateListener(NewAddressBaseActivityNew newAddressBaseActivityNew) {
        this.activity = newAddressBaseActivityNew;
    }

    @Override
    public void onKeyboardShown(int i) {
        this.activity.predictionEnabled = true;
    }

    @Override
    public void onKeyboardHidden(int i) {
        NewAddressBaseActivityNew newAddressBaseActivityNew = this.activity;
        newAddressBaseActivityNew.predictionEnabled = false;
        newAddressBaseActivityNew.suggestionContainer.setVisibility(8);
        this.activity.suggestionList.setVisibility(8);
    }
}

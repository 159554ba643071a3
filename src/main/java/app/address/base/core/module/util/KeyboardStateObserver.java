/*
 * The constructor registers the observer on the decor view's layout pass. On each pass it takes
 * the gap between the view's bottom and the visible frame's bottom as the keyboard height. It
 * calls the listener only when the shown state flips, so repeated layouts while the keyboard is up
 * produce one call.
 */
package app.address.base.core.module.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import address.keyboard.KeyboardVisibilityListener;

/**
 * Watches the activity's visible frame: when more than a quarter of the window is covered the
 * keyboard counts as shown.
 */
public class KeyboardStateObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final KeyboardVisibilityListener listener;
    private boolean shown;

    public KeyboardStateObserver(Activity activity, KeyboardVisibilityListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight() - visible.bottom;
        // For a 2000 px view the threshold is 2000 / 4 = 500, so a 600 px gap counts as shown and
        // a 400 px gap does not.
        boolean nowShown = height > rootView.getHeight() / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (shown) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        }
    }
}

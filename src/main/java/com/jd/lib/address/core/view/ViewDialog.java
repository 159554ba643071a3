/*
 * Wraps an inflated layout in a bottom-anchored Dialog that show creates anew on every call.
 * setAnimStyle must be called before show to take effect, and dismiss closes only the most
 * recently shown dialog.
 */
package com.jd.lib.address.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.global.bundles.address.feature.R;

public class ViewDialog {
    private Dialog dialog;
    private View view;
    private Context context;
    private int animStyle;

    public ViewDialog(Context context, int viewId, int layoutId) {
        this.context = context;
        view = View.inflate(context, layoutId, null);
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public View getView() {
        return view;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    // Shows the view in a full-width dialog at the bottom of the screen
    public void show(boolean cancelable) {
        dialog = new Dialog(context, R.style.ViewDialogStyle);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The window width is set to the full display width in pixels, so the view spans edge to
        // edge.
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        // Zero leaves the animations from ViewDialogStyle in place; any other value replaces them.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(p);
        dialog.show();
    }
}

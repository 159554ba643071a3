// Stand-in (stubs/) for the host app's bottom sheet dialog: a full-width dialog at the bottom of the screen.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;

public class JDBottomDialog extends Dialog {

    private final LinearLayout content;

    public JDBottomDialog(BaseActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a title line (when not empty) and the view, which gets half the screen height like the module's other
     * region sheets. The flag is not known to change anything here.
     */
    public void addContentWithHeight(View view, String title, boolean flag) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            content.addView(titleView);
        }
        int height = getContext().getResources().getDisplayMetrics().heightPixels / 2;
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}

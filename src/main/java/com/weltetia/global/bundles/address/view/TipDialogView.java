/*
 * Builds a tip panel with fixed title, message and button text from an inflated layout and
 * attaches it below a given view in the activity's first content child. Later showBelow calls
 * reuse the attached panel and only make it visible again.
 */
package com.weltetia.global.bundles.address.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.address.feature.R;

public class TipDialogView {
    /**
     * First child of the activity's content frame; stays null if that lookup throws, and the BELOW
     * rule only takes effect if it is a RelativeLayout.
     */
    private ViewGroup parentView;
    private View rootView;
    public TextView titleView;
    public TextView messageView;
    private Button confirmButton;

    public TipDialogView(Activity activity) {
        // Inflated without a parent, so its layout params come from showBelow.
        rootView = View.inflate(activity, R.layout.n, null);

        try {
            parentView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        titleView = (TextView) rootView.findViewById(R.id.c1);
        messageView = (TextView) rootView.findViewById(R.id.c2);
        confirmButton = (Button) rootView.findViewById(R.id.c6);

        // Default texts; the public titleView and messageView let callers replace them after
        // construction.
        titleView.setText(R.string.bp);
        messageView.setText(R.string.br);
        confirmButton.setText(R.string.bq);
    }

    public void setConfirmListener(View.OnClickListener clickListener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(clickListener);
        }

    }

    public void setRootVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    public void showBelow(int id) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, id);

        try {
            // Added only once; on later calls the new id and params are ignored and the panel is
            // just made visible.
            if (parentView.indexOfChild(rootView) == -1) {
                parentView.addView(rootView, layoutParams);
            } else {
                setRootVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

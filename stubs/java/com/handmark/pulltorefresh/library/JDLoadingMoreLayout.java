// Stand-in (stubs/) for the host app's "loading more" list footer: a small spinner shown while loading.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class JDLoadingMoreLayout extends LinearLayout {

    public enum FooterState {
        LOADING,
        GONE
    }

    public JDLoadingMoreLayout(Context context) {
        this(context, null);
    }

    public JDLoadingMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
    }

    public void setFootersState(FooterState state) {
        setVisibility(state == FooterState.LOADING ? VISIBLE : GONE);
    }
}

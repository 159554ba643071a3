// Stand-in (stubs/) for the host app's animated loading view: a plain indeterminate ProgressBar.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class JDLottieLoadingView extends ProgressBar {

    public JDLottieLoadingView(Context context) {
        super(context);
    }

    public JDLottieLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

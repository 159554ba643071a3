// Stand-in (stubs/) for the host app's region picker view: a vertical LinearLayout that JDAddressSelectViewHelper fills.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JDAddressSelectView extends LinearLayout {

    public JDAddressSelectView(Context context) {
        this(context, null);
    }

    public JDAddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

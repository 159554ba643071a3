// Stand-in (stubs/) for the host app's screen metrics helper.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {

    private static DisplayMetrics metrics() {
        Context context = JdSdk.getInstance().getApplicationContext();
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int dip2px(float dip) {
        return (int) (dip * getDensity() + 0.5f);
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    /** The given share of the screen height, in pixels. */
    public static int percentHeight(float percent) {
        return (int) (getHeight() * percent);
    }
}

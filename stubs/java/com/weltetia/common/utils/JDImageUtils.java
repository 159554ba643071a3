// Stand-in (stubs/) for the host app's image loader: there is no network image loading, so every load fails.
package com.weltetia.common.utils;

import android.widget.ImageView;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

public class JDImageUtils {

    /** Loads nothing; the view keeps its current image. */
    public static void displayImage(String uri, ImageView view) {
        Log.d("JDImageUtils", "displayImage not available: " + uri);
    }

    /** Reports a failed load to the listener. */
    public static void loadImage(String uri, JDImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(uri, null);
            listener.onLoadingFailed(uri, null, new JDFailReason("image loading is not available"));
        }
    }
}

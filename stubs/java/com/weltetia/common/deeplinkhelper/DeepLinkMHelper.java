// Stand-in (stubs/) for the host app's deep-link helper: opens the bundle's url with an ACTION_VIEW intent.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.SerializableContainer;

public class DeepLinkMHelper {

    /** The bundle holds "urlParamMap" (a SerializableContainer) and "urlAction" (the map key of the url). */
    public static void startWebActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        Object container = bundle.getSerializable("urlParamMap");
        String url = null;
        if (container instanceof SerializableContainer && ((SerializableContainer) container).getMap() != null) {
            url = ((SerializableContainer) container).getMap().get(bundle.getString("urlAction"));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("DeepLinkMHelper", "no activity to open " + url);
        }
    }
}

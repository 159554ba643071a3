// Stand-in (stubs/) for the host app's map SDK entry point: hands out location managers.
package com.weltetia.global.amon.global_map;

import android.content.Context;

import com.weltetia.global.amon.global_map.base.impl.JDLocationManager;

public class JDMapSDK {

    /** A new manager per call, so its service type tells which provider answered that call. */
    public static JDLocationManager getLocationManager(Context context) {
        return new JDLocationManager(context);
    }
}

// Stand-in (stubs/) for the host app's map SDK location callback.
package com.weltetia.global.amon.global_map.callback;

import android.location.Location;

public interface OnLocationListener {

    void onSuccess(Location location);

    void onFailure(int errorCode, Exception exception);
}

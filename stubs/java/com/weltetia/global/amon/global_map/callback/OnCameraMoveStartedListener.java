// Stand-in (stubs/) for the host app's map SDK callback when the map camera starts moving.
package com.weltetia.global.amon.global_map.callback;

public interface OnCameraMoveStartedListener {

    void onCameraMoveStarted(int reason);
}

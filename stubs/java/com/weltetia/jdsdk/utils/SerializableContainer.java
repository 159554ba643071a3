// Stand-in (stubs/) for the host app's bundle wrapper that carries a URL parameter map.
package com.weltetia.jdsdk.utils;

import java.io.Serializable;

public class SerializableContainer implements Serializable {

    private URLParamMap map;

    public URLParamMap getMap() {
        return map;
    }

    public void setMap(URLParamMap map) {
        this.map = map;
    }
}

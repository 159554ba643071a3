// Stand-in (stubs/) for the host app's network helper: hands out the shared request queue.
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {

    private static final HttpGroup POOL = new HttpGroup();

    /** The one shared asynchronous queue; the size hint is not needed by the stand-in. */
    public static HttpGroup getHttpGroupaAsynPool(int size) {
        return POOL;
    }
}

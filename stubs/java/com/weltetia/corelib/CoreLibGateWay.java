// Stand-in (stubs/) for the host app's core library entry: records the debug flag in JdSdk.
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;

public class CoreLibGateWay {

    public static void init(boolean debug) {
        JdSdk.getInstance().setDebug(debug);
        Log.i("CoreLibGateWay", "init, debug=" + debug);
    }
}

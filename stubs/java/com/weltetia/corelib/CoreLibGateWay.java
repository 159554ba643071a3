// Stand-in (stubs/) for the host app's core library entry: logs its start with the debug flag.
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

public class CoreLibGateWay {

    public static void init(boolean debug) {
        Log.i("CoreLibGateWay", "init, debug=" + debug);
    }
}

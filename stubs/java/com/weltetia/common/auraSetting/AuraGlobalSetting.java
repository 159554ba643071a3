// Stand-in (stubs/) for the host app's plug-in framework setup: hands the application to JdSdk.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;

public class AuraGlobalSetting {

    public static void initJdMallBaseApplication(Application application) {
        JdSdk.getInstance().setApplication(application);
        Log.i("AuraGlobalSetting", "base application set: " + application.getClass().getName());
    }
}

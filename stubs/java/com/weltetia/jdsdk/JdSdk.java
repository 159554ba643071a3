// Stand-in (stubs/) for the host app's SDK holder: the running Application.
package com.weltetia.jdsdk;

import android.app.Application;
import android.content.Context;

public class JdSdk {

    private static final JdSdk instance = new JdSdk();

    private volatile Application application;

    public static JdSdk getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }
}

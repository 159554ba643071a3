// Stand-in (stubs/) for the host app's application base: hands out a Handler on the main looper.
package com.weltetia.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class BaseApplication extends Application {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}

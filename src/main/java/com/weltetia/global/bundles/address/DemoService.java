/*
 * A Service that cannot be bound: onBind always throws UnsupportedOperationException, so any
 * attempt to bind to it ends in that exception.
 */
package com.weltetia.global.bundles.address;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DemoService extends Service {
    public DemoService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

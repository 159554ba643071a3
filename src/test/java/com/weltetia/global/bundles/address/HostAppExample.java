package com.weltetia.global.bundles.address;

import android.app.Application;
import android.content.Intent;

import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.server.AddressServer;

/**
 * The start (README): does the host app's part under Robolectric and prints what ran. Not part of
 * the test run; `mvn -q test -Dtest=HostAppExample` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() throws Exception {
        AddressServer server = TestSupport.startServer();
        System.out.println("stand-in address server on port " + server.getPort());

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName()
                + ", host SDK holds it: " + (JdSdk.getInstance().getApplication() == app));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(DemoMainActivity.class, launch).setup();
        System.out.println("launcher started: " + launch.getComponent().getClassName());

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AuraGlobalSetting") || item.tag.equals("CoreLibGateWay") || item.tag.equals("MMM")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        server.stop();
    }
}

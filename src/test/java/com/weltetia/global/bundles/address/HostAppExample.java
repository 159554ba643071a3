/*
 * Plays the host app's part of the address module under Robolectric and prints each step instead
 * of asserting. It starts a local server, checks that the application is registered with JdSdk,
 * starts the launcher and prints log lines under three tags. It then creates the module's fragment
 * by class name, adds it to a BaseActivity and calls it through the AddressManger interface: a GPS
 * lookup, the region switch dialog with the first row picked at each level, and getGlobalAddress.
 * Each step waits for the one before it, and the server is stopped only at the end.
 */
package com.weltetia.global.bundles.address;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.global.plugin.address.AddressManger;
import com.weltetia.global.plugin.address.AddressSwitchEvent;
import com.weltetia.global.plugin.address.AddressSwitchParam;
import com.weltetia.global.plugin.address.GpsLocationCallback;
import com.weltetia.jdsdk.JdSdk;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        // The port shows which local server the module is talking to.
        System.out.println("stand-in address server on port " + server.getPort());

        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName()
                + ", host SDK holds it: " + (JdSdk.getInstance().getApplication() == app));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(DemoMainActivity.class, launch).setup();
        System.out.println("launcher started: " + launch.getComponent().getClassName());

        // Only lines under these three tags are printed, out of all logs written since start.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AuraGlobalSetting") || item.tag.equals("CoreLibGateWay") || item.tag.equals("MMM")) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }

        // The plug-in API: the host creates the module's fragment by class name.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The fragment is created through the fragment factory from a class name, with no
        // compile-time reference to the class. commitNow attaches it synchronously so it is ready
        // on the next line.
        Fragment fragment = host.getSupportFragmentManager().getFragmentFactory().instantiate(
                host.getClassLoader(), "com.weltetia.global.bundles.address.AddressMangerImplFragment");
        host.getSupportFragmentManager().beginTransaction().add(fragment, "AddressManger").commitNow();
        // The cast throws ClassCastException if the created fragment does not implement
        // AddressManger.
        AddressManger manager = (AddressManger) fragment;

        TestSupport.setLastLocation(13.7462, 100.5347);
        // Either callback sets the flag, so the wait ends on success or failure alike.
        AtomicBoolean answered = new AtomicBoolean();
        manager.requestGpsLocationAndGlobalize(host, new GpsLocationCallback() {
            @Override
            public void success(AddressGlobal address) {
                System.out.println("requestGpsLocationAndGlobalize: " + describe(address));
                answered.set(true);
            }

            @Override
            public void fail(int code) {
                System.out.println("requestGpsLocationAndGlobalize failed: " + code);
                answered.set(true);
            }
        });
        TestSupport.waitFor(answered::get);

        // Events are a province pick, a city pick or completion. Any other event type falls to the
        // last branch and fails its cast.
        manager.showGlobalAddressSwitchDialog(host, new AddressSwitchParam(), event -> {
            String value = event instanceof AddressSwitchEvent.SelectProvince
                    ? ((AddressSwitchEvent.SelectProvince) event).getProvinceName()
                    : event instanceof AddressSwitchEvent.SelectCity
                    ? ((AddressSwitchEvent.SelectCity) event).getCityName()
                    : describe(((AddressSwitchEvent.SwitchCompleted) event).getAddressGlobal());
            System.out.println("switch dialog: " + event.getClass().getSimpleName() + " " + value);
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = TestSupport.find(dialog.getWindow().getDecorView(), ListView.class);
        // Each click loads the next level. The wait lets the list refill or the dialog close
        // before the next click, so there is one click per level.
        while (dialog.isShowing()) {
            // The user takes the first region of each level until the dialog closes.
            TestSupport.waitFor(() -> !dialog.isShowing() || list.getAdapter().getCount() > 0);
            if (dialog.isShowing()) {
                list.performItemClick(null, 0, 0);
            }
        }
        // Runs main-looper work left after the dialog closes, so getGlobalAddress reflects the
        // switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("getGlobalAddress: " + describe(manager.getGlobalAddress()));
        server.stop();
    }

    private static String describe(AddressGlobal address) {
        // The town part is dropped when it is null, giving for example "A / B / C, post code
        // 10330".
        return address.getProvinceName() + " / " + address.getCityName() + " / " + address.getAreaName()
                + (address.getTownName() == null ? "" : " / " + address.getTownName())
                + ", post code " + address.postCode;
    }
}

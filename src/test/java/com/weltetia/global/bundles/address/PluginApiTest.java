/*
 * Tests locating and region switching through AddressManger against the local AddressServer, with
 * the fragment attached to a plain BaseActivity in setUp. The locating tests set a last known
 * location through TestSupport, call requestGpsLocationAndGlobalize and read what the shared
 * callback stored in answer. The switch test drives the region dialog level by level, then checks
 * the events it reported and the AddressGlobal it stored in AddressUtil. setUp clears that stored
 * address first, so each test starts without one.
 */
package com.weltetia.global.bundles.address;

import static com.weltetia.global.bundles.address.TestSupport.startServer;
import static com.weltetia.global.bundles.address.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.global.plugin.address.AddressManger;
import com.weltetia.global.plugin.address.AddressSwitchEvent;
import com.weltetia.global.plugin.address.AddressSwitchParam;
import com.weltetia.global.plugin.address.GpsLocationCallback;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.server.AddressServer;

/** The host's plug-in API AddressManger, as the host gets it: the module's fragment created by class name. */
@RunWith(RobolectricTestRunner.class)
public class PluginApiTest {

    private AddressServer server;
    private BaseActivity host;
    private AddressManger manager;
    /**
     * Holds either the AddressGlobal from success or the Integer code from fail, so locate returns
     * Object and tests either cast it or compare it with a boxed number.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();
    private final GpsLocationCallback callback = new GpsLocationCallback() {
        @Override
        public void success(AddressGlobal address) {
            answer.set(address);
        }

        @Override
        public void fail(int code) {
            answer.set(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Cleared so an address stored by the switch test cannot leak into the null check of the
        // locating test.
        AddressUtil.updateAddressGlobal(null);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        manager = (AddressManger) host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), "com.weltetia.global.bundles.address.AddressMangerImplFragment");
        // commitNow runs the transaction synchronously, so the fragment is added by the time setUp
        // returns.
        host.getSupportFragmentManager().beginTransaction()
                .add((androidx.fragment.app.Fragment) manager, "AddressManger").commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object locate() {
        // Reset first so the wait only ends on this call's answer, not on one left from an earlier
        // call.
        answer.set(null);
        manager.requestGpsLocationAndGlobalize(host, callback);
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void locatesAndGlobalizesTheLastKnownLocation() {
        TestSupport.setLastLocation(13.7462, 100.5347); // Siam Paragon
        AddressGlobal address = (AddressGlobal) locate();
        assertEquals(1, address.getIdProvince());
        assertEquals(101, address.getIdCity());
        assertEquals(10101, address.getIdArea());
        assertEquals("Bangkok", address.getProvinceName());
        assertEquals("Bangkok City", address.getCityName());
        assertEquals("Pathum Wan", address.getAreaName());
        assertEquals("991 Rama I Road", address.getAddressDetail());
        assertEquals("10330", address.postCode);
        // The latitude comes back as a string, with the four decimals it was given.
        assertEquals("13.7462", address.getGcLat());
        // A located address is only handed to the callback and is not stored globally.
        assertNull(AddressUtil.getAddressGlobal()); // only handed back
    }

    @Test
    public void noRegionThereOrNoFixFailsWithCodeOne() {
        // A point with no region behind it fails with code 1, the same code as having no fix at
        // all.
        TestSupport.setLastLocation(0.0, 0.0); // in the sea
        assertEquals(1, locate());

        // Cleared first so the log check below only counts the failure caused by the missing fix.
        ShadowLog.clear();
        TestSupport.setLastLocation(null, null);
        assertEquals(1, locate());
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").stream().anyMatch(l -> l.msg.contains("GPS_LOCATION_FAILED")));
    }

    @Test
    public void switchDialogSendsTheEventsAndStoresTheGlobalAddress() {
        List<String> events = new CopyOnWriteArrayList<>();
        AtomicReference<AddressGlobal> completed = new AtomicReference<>();
        manager.showGlobalAddressSwitchDialog(host, new AddressSwitchParam(), event -> {
            if (event instanceof AddressSwitchEvent.SelectProvince) {
                events.add("province " + ((AddressSwitchEvent.SelectProvince) event).getProvinceName());
            } else if (event instanceof AddressSwitchEvent.SelectCity) {
                events.add("city " + ((AddressSwitchEvent.SelectCity) event).getCityName());
            } else if (event instanceof AddressSwitchEvent.SwitchCompleted) {
                events.add("completed");
                completed.set(((AddressSwitchEvent.SwitchCompleted) event).getAddressGlobal());
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = TestSupport.find(dialog.getWindow().getDecorView(), ListView.class);

        // Each pick goes one level deeper, province, city, area, then town, and the fourth pick
        // closes the dialog.
        TestSupport.pick(list, "Chiang Mai");
        TestSupport.pick(list, "Mueang Chiang Mai");
        TestSupport.pick(list, "Chang Khlan");
        TestSupport.pick(list, "Night Bazaar");
        assertFalse(dialog.isShowing());
        // The main looper runs 100 ms of its clock before the events are checked, so work it had
        // queued is done first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The third pick is reported as a second SelectCity event; any other event types are
        // ignored by the listener above.
        assertEquals(List.of("province Chiang Mai", "city Mueang Chiang Mai", "city Chang Khlan", "completed"), events);
        AddressGlobal address = completed.get();
        assertEquals(2, address.getIdProvince());
        assertEquals(20102, address.getIdArea());
        assertEquals(2010201, address.getIdTown());
        assertEquals("50100", address.postCode);
        // The completed address is the same instance that AddressUtil now holds and that the
        // manager returns.
        assertSame(address, AddressUtil.getAddressGlobal());
        assertSame(address, manager.getGlobalAddress());
    }
}

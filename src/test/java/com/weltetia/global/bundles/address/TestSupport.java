package com.weltetia.global.bundles.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.AddressServer;

/**
 * Starts a fresh stand-in server for a test and points the app at it; waits for answers that
 * arrive from the network threads through the main looper; shared steps of the screen tests.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static AddressServer startServer() throws Exception {
        AddressServer server = AddressServer.start(0);
        System.setProperty("address.server.host", "localhost:" + server.getPort());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Calls the server directly, as another client (or another screen) would; returns its answer. */
    public static String call(String functionId, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://"
                + System.getProperty("address.server.host") + "/client.action?functionId=" + functionId).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        connection.disconnect();
        return answer;
    }

    /** Adds an address in Lumphini, Bangkok, straight on the server. */
    public static void addOnServer(String name) throws IOException {
        assertTrue(call("addAddress", "{\"Name\":\"" + name + "\",\"Mobile\":\"0899999999\",\"countryCode\":\"66\","
                + "\"IdProvince\":1,\"IdCity\":101,\"IdArea\":10101,\"addressDetail\":\"1 Silom Road\"}")
                .contains("\"Flag\":true"));
    }

    /** Grants location and gives GPS a last known fix (none when lat is null). */
    public static void setLastLocation(Double lat, Double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = null;
        if (lat != null) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the view with the id below the parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the region picker's list to show the name, then taps it. */
    public static void pick(ListView list, String name) {
        waitFor(() -> indexOf(list, name) >= 0);
        int index = indexOf(list, name);
        list.performItemClick(null, index, index);
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }
}

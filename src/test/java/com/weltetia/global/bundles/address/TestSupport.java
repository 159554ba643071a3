package com.weltetia.global.bundles.address;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.server.AddressServer;

/**
 * Starts a fresh stand-in server for a test and points the app at it; waits for answers that
 * arrive from the network threads through the main looper.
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
}

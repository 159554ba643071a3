// Stand-in (stubs/) for the host app's map SDK location manager: last known location from Android's LocationManager.
package com.weltetia.global.amon.global_map.base.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.weltetia.global.amon.global_map.callback.OnLocationListener;

public class JDLocationManager {

    public static final int SERVICE_NONE = 0;
    public static final int SERVICE_GPS = 1;
    public static final int SERVICE_NETWORK = 2;
    public static final int SERVICE_PASSIVE = 3;

    public static final int ERROR_NO_PERMISSION = 1;
    public static final int ERROR_NO_LOCATION = 2;

    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    private static final int[] SERVICE_TYPES = {SERVICE_GPS, SERVICE_NETWORK, SERVICE_PASSIVE};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLocationListener pendingListener;
    private int serviceType = SERVICE_NONE;

    public JDLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Answers on the main thread with the newest last known fix of the enabled providers. */
    public void getLastLocation(final OnLocationListener listener) {
        pendingListener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pendingListener != listener) {
                    return;
                }
                pendingListener = null;
                answer(listener);
            }
        });
    }

    /** Drops the pending listener: it gets no answer. */
    public void removeLastLocationListener() {
        pendingListener = null;
    }

    /** Which provider kind gave the last answer (SERVICE_*). */
    public int getServiceType() {
        return serviceType;
    }

    private void answer(OnLocationListener listener) {
        serviceType = SERVICE_NONE;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFailure(ERROR_NO_PERMISSION, new SecurityException("location permission not granted"));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (int i = 0; i < PROVIDERS.length; i++) {
            if (!manager.isProviderEnabled(PROVIDERS[i])) {
                continue;
            }
            Location location = manager.getLastKnownLocation(PROVIDERS[i]);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
                serviceType = SERVICE_TYPES[i];
            }
        }
        if (best == null) {
            listener.onFailure(ERROR_NO_LOCATION, new IllegalStateException("no last known location"));
        } else {
            listener.onSuccess(best);
        }
    }
}

// Stand-in (stubs/) for the host app's location cache: the newest last known location of any provider.
package com.weltetia.common.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.weltetia.jdsdk.JdSdk;

public class LocationInfoManager {

    public static class CurrentAddress {
        public double latitudeDB;
        public double longitudeDB;
    }

    /** Coordinates of the newest last known location; 0/0 without permission or location. */
    public static CurrentAddress getCurrentAddress() {
        CurrentAddress address = new CurrentAddress();
        Context context = JdSdk.getInstance().getApplicationContext();
        if (context == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return address;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return address;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            address.latitudeDB = newest.getLatitude();
            address.longitudeDB = newest.getLongitude();
        }
        return address;
    }
}

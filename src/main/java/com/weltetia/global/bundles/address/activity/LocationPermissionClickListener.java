/*
 * Handles the location button by asking PermissionHelper for location access; the helper's
 * onGranted callback does nothing. Only when the helper reports access granted and the device runs
 * below Android 6.0 does the handler check fine location directly. If that permission is not
 * granted, it requests REQUIRED_PERMISSIONS with request code 1100, and the result returns through
 * the activity's onRequestPermissionsResult.
 */
package com.weltetia.global.bundles.address.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weltetia.common.permission.PermissionHelper;


class LocationPermissionClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    LocationPermissionClickListener(NewAddressBaseActivityNew activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PermissionHelper.hasGrantedLocation(this.activity, PermissionHelper.generateBundle("settlement", this.activity.getClass().getSimpleName(), "onClick"), new PermissionHelper.PermissionResultCallBack() {
            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onGranted() {
            }
        }) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            boolean granted = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                return;
            }
            ActivityCompat.requestPermissions(this.activity, NewAddressBaseActivityNew.REQUIRED_PERMISSIONS, 1100);
        }
    }
}

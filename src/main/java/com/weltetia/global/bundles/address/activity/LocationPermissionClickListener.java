package com.weltetia.global.bundles.address.activity;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weltetia.common.permission.PermissionHelper;

import java.util.Objects;

/**
 * Checks the location permission; the runtime request below is reached only on SDK levels under
 * 23.
 */
class LocationPermissionClickListener implements View.OnClickListener {
    final NewAddressBaseActivityNew activity;

    LocationPermissionClickListener(NewAddressBaseActivityNew newAddressBaseActivityNew) {
        this.activity = newAddressBaseActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The grant callback does nothing.
        if (PermissionHelper.hasGrantedLocation(this.activity, PermissionHelper.generateBundle("settlement", ((Object) this.activity).getClass().getSimpleName(), "onClick"), new PermissionHelper.PermissionResultCallBack() {
            @Override // com.weltetia.common.permission.PermissionHelper.PermissionResultCallBack
            public void onGranted() {
                NewAddressBaseActivityNew newAddressBaseActivityNew = LocationPermissionClickListener.this.activity;
                String unused = NewAddressBaseActivityNew.TAG;
                Objects.requireNonNull(newAddressBaseActivityNew);
            }
        }) && Build.VERSION.SDK_INT < 23) {
            NewAddressBaseActivityNew newAddressBaseActivityNew = this.activity;
            Objects.requireNonNull(newAddressBaseActivityNew);
            // On those levels checkSelfPermission returns 0 (PERMISSION_GRANTED) when it is
            // granted, and then nothing more happens.
            boolean z = ContextCompat.checkSelfPermission(newAddressBaseActivityNew, "android.permission.ACCESS_FINE_LOCATION") == 0;
            if (z) {
                return;
            }
            // Request code 1100 is the value the permission result handler has to match.
            ActivityCompat.requestPermissions(this.activity, NewAddressBaseActivityNew.REQUIRED_PERMISSIONS, 1100);
        }
    }
}

// Stand-in (stubs/) for the host app's permission helper: checks and requests runtime permissions.
package com.weltetia.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public interface PermissionResultCallBack {
        void onGranted();

        default void onCanceled() {
        }

        default void onDenied() {
        }

        default void onIgnored() {
        }

        default void onOpenSetting() {
        }
    }

    public static Bundle generateBundle(String module, String className, String methodName) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        bundle.putString("className", className);
        bundle.putString("methodName", methodName);
        return bundle;
    }

    public static boolean hasGrantedContacts(Activity activity, Bundle bundle, PermissionResultCallBack callBack) {
        return hasGranted(activity, Manifest.permission.READ_CONTACTS, callBack);
    }

    public static boolean hasGrantedLocation(Activity activity, Bundle bundle, PermissionResultCallBack callBack) {
        return hasGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION, callBack);
    }

    /**
     * True when already granted (the caller then goes on by itself). Otherwise requests the
     * permission, reports the user's answer to the callback (onGranted / onDenied) and returns false.
     */
    private static boolean hasGranted(Activity activity, final String permission, final PermissionResultCallBack callBack) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!(activity instanceof ComponentActivity)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1100);
            return false;
        }
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionHelper." + permission, new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        launcher[0].unregister();
                        if (callBack == null) {
                            return;
                        }
                        if (Boolean.TRUE.equals(granted)) {
                            callBack.onGranted();
                        } else {
                            callBack.onDenied();
                        }
                    }
                });
        launcher[0] = request;
        request.launch(permission);
        return false;
    }
}

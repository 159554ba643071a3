// Stand-in (stubs/) for the host app's package info helper.
package com.weltetia.jdsdk.utils;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

public class PackageInfoUtil {

    /** The app's version name, or "" when unknown. */
    public static String getVersionName() {
        Context context = JdSdk.getInstance().getApplicationContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

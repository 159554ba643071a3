// Stand-in (stubs/) for the host app's log switch: all levels on, forwarding to android.util.Log.
package com.weltetia.corelib.utils;

public class Log {

    public static boolean D = true;
    public static boolean E = true;
    public static boolean I = true;
    public static boolean V = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }
}

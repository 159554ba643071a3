// Stand-in (stubs/) for the host app's toast helper: shows an Android Toast on the main thread.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {

    public static void shortToast(String text) {
        show(JdSdk.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void shortToast(int resId) {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showToast(String text) {
        shortToast(text);
    }

    public static void longToast(String text) {
        show(JdSdk.getInstance().getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public static void longToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (context == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}

/*
 * An Activity that does nothing beyond the standard creation step and a debug log entry tagged MMM
 * on each onCreate.
 */
package com.weltetia.global.bundles.address;

import android.app.Activity;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;

public class DemoMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MMM","onCreate");
    }
}

/*
 * An Application that, after the platform's own setup, initializes AuraGlobalSetting's base
 * application with this instance and then CoreLibGateWay with true.
 */
package com.weltetia.global.bundles.address;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }
}

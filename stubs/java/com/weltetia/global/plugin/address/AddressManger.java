// Stand-in (stubs/) for the host app's address plug-in contract: what the host calls on the address module.
package com.weltetia.global.plugin.address;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;

import org.jetbrains.annotations.Nullable;

public interface AddressManger {

    /** Locates the device and turns the fix into an address; answers through the callback. */
    void requestGpsLocationAndGlobalize(FragmentActivity activity, GpsLocationCallback callback);

    /** Shows the region picker that switches the global address; reports through the listener. */
    void showGlobalAddressSwitchDialog(BaseActivity activity, AddressSwitchParam param, AddressSwitchEventListener listener);

    /** The current global address, or null when none is set. */
    @Nullable
    AddressGlobal getGlobalAddress();
}

// Stand-in (stubs/) for the host app's plug-in listener of address switch events.
package com.weltetia.global.plugin.address;

public interface AddressSwitchEventListener {

    void onEvent(AddressSwitchEvent event);
}

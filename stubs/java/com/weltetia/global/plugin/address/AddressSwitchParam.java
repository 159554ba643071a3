// Stand-in (stubs/) for the host app's plug-in parameters of the address switch dialog (no values are read).
package com.weltetia.global.plugin.address;

public class AddressSwitchParam {
}

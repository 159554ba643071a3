// Stand-in (stubs/) for the host app's plug-in callback that receives a located address.
package com.weltetia.global.plugin.address;

import com.weltetia.common.entity.AddressGlobal;

public interface GpsLocationCallback {

    void success(AddressGlobal address);

    void fail(int code);
}

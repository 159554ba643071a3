// Stand-in (stubs/) for the host app's coordinate-to-region answer (code 0 when a region was found).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class CoordinateToRegion implements Serializable {
    public int code;
    public boolean isCloseLocateCity;
    private AddressRegion address;

    public AddressRegion getAddress() {
        return address;
    }
}

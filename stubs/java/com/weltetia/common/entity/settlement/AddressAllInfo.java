// Stand-in (stubs/) for the host app's add/update address answer; on a region mismatch it carries the real and the client region.
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class AddressAllInfo implements Serializable {
    private String message;
    private RealRegion realRegion;
    private RealRegion clientRegion;

    public String getMessage() { return message; }
    public RealRegion getRealRegion() { return realRegion; }
    public RealRegion getClientRegion() { return clientRegion; }
}

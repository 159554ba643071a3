// Stand-in (stubs/) for the host app's region found for a location (the "address" of a coordinate-to-region answer).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class AddressRegion implements Serializable {
    public double Longitude;
    public double Latitude;
    public int coord_type;
    public String addressDetail;
    private RealRegion.Node province;
    private RealRegion.Node city;
    private RealRegion.Node area;
    private RealRegion.Node town;

    public RealRegion.Node getProvince() { return province; }
    public RealRegion.Node getCity() { return city; }
    public RealRegion.Node getArea() { return area; }
    public RealRegion.Node getTown() { return town; }
    public String getAddressDetail() { return addressDetail; }
}

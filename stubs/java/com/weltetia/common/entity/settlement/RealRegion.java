// Stand-in (stubs/) for the host app's region found from an address's coordinates (sent back when they do not match its region ids).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class RealRegion implements Serializable {
    public double longitude;
    public double latitude;
    public int coord_type;
    private Node province;
    private Node city;
    private Node area;
    private Node town;
    private String addressDetail;

    public Node getProvince() { return province; }
    public Node getCity() { return city; }
    public Node getArea() { return area; }
    public Node getTown() { return town; }
    public String getAddressDetail() { return addressDetail; }

    /** One region level: id and name. */
    public static class Node implements Serializable {
        public int id;
        private String name;

        public String getName() {
            return name;
        }
    }
}

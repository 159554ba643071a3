// Stand-in (stubs/) for the host app's "coordinate to region" request body.
package com.weltetia.common.entity.settlement;

public class ToAddressBody {
    public double longitude;
    public double latitude;
    public int coord_type;
    private AddressParamer addressParamer;

    public AddressParamer getAddressParamer() {
        return addressParamer;
    }
}

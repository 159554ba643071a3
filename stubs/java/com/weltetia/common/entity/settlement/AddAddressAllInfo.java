// Stand-in (stubs/) for the host app's add-address answer.
package com.weltetia.common.entity.settlement;

public class AddAddressAllInfo extends AddressAllInfo {
    private AddAddressResponseResult addAddress;

    public AddAddressResponseResult getAddAddress() {
        return addAddress;
    }
}

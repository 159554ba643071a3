// Stand-in (stubs/) for the host app's update-address answer.
package com.weltetia.common.entity.settlement;

public class UpdateAddressAllInfo extends AddressAllInfo {
    private AddressResultResponse updateAddress;

    public AddressResultResponse getUpdateAddress() {
        return updateAddress;
    }
}

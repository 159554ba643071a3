// Stand-in (stubs/) for the host app's add-address result (Flag, message, id of the new address).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class AddAddressResponseResult implements Serializable {
    public boolean Flag;
    public int AddressId;
    private String message;

    public String getMessage() {
        return message;
    }
}

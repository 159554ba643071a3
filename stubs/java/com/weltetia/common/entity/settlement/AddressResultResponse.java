// Stand-in (stubs/) for the host app's update-address result (Flag, message).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class AddressResultResponse implements Serializable {
    public boolean Flag;
    private String message;

    public String getMessage() {
        return message;
    }
}

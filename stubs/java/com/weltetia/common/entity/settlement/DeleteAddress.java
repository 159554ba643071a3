// Stand-in (stubs/) for the host app's delete/update result used by the list screens (Flag, message).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class DeleteAddress implements Serializable {
    public Boolean Flag;
    private String message;

    public String getMessage() {
        return message;
    }
}

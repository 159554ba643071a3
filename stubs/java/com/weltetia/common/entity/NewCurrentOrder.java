// Stand-in (stubs/) for the host app's current order; the list request sends it whole as its JSON body.
package com.weltetia.common.entity;

import java.io.Serializable;

public class NewCurrentOrder implements Serializable {
}

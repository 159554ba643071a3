/*
 * Subclass of AddressModel whose constructor ignores the given address.
 */
package app.address.api;

import com.weltetia.common.entity.JDAddress;

 public class CoordinateModel extends AddressModel {
    public CoordinateModel(JDAddress address) {
        super();
    }
}

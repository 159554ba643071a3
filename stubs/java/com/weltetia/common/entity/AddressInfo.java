// Stand-in (stubs/) for the host app's one-level region list (provinces, cities, areas or towns).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressInfo implements Serializable {
    /** True when this level has entries. */
    public boolean Flag;
    private ArrayList<AddressAreas> areas;

    public ArrayList<AddressAreas> getAreas() {
        return areas;
    }

    /** One region of a level. */
    public static class AddressAreas implements Serializable {
        public int Id;
        public String name;
        public String postCode;
        public String nameCode;
        public String areaCode;
        public boolean isForeignOverSea;
        public boolean isGangAoTai;

        public String getName() {
            return name;
        }
    }
}

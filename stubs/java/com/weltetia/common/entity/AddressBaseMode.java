// Stand-in (stubs/) for the host app's plain region entry (id and name) used by region lists.
package com.weltetia.common.entity;

public class AddressBaseMode {
    public String id;
    public String name;
    public String nameCode;
    public String areaCode;
    public boolean isForeignOverSea;
    public boolean isGangAoTai;
}

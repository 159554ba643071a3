// Stand-in (stubs/) for the host app's optional place details sent with a "coordinate to region" request.
package com.weltetia.common.entity.settlement;

public class AddressParamer {
    private String shortAddress;
    private String title;
    private String provinceName;
    private String cityName;
    private String areaName;

    public String getShortAddress() { return shortAddress; }
    public String getTitle() { return title; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAreaName() { return areaName; }
}

// Stand-in (stubs/) for the host app's region selection state: the chosen region per level and the region lists.
package com.weltetia.common.entity;

import java.io.Serializable;

public class JDAddress implements Serializable {
    public int currProvinceId;
    public int currCityId;
    public int currAreaId;
    public int currTownsId;
    private AddressInfo.AddressAreas currProvinceAddressAreas;
    private AddressInfo.AddressAreas currCityAddressAreas;
    private AddressInfo.AddressAreas currAreaAddressAreas;
    private AddressInfo.AddressAreas currTownsAddressAreas;
    private AddressGlobal addressGlobal;
    private AddressInfo provices;
    private AddressInfo city;
    private AddressInfo area;
    private AddressInfo town;

    public void setCurrProviceAddressAreas(AddressInfo.AddressAreas areas) { currProvinceAddressAreas = areas; }
    public void setCurrCityAddressAreas(AddressInfo.AddressAreas areas) { currCityAddressAreas = areas; }
    public void setCurrAreaAddressAreas(AddressInfo.AddressAreas areas) { currAreaAddressAreas = areas; }
    public void setCurrTownsAddressAreas(AddressInfo.AddressAreas areas) { currTownsAddressAreas = areas; }
    public AddressInfo.AddressAreas getCurrAreaAddressAreas() { return currAreaAddressAreas; }

    public AddressGlobal getAddressGlobal() {
        return addressGlobal;
    }

    /** Stores the chosen address and makes its levels the current ones (the post code goes with the area). */
    public void setAddressGlobal(AddressGlobal global) {
        addressGlobal = global;
        if (global == null) {
            return;
        }
        currProvinceId = global.getIdProvince();
        currCityId = global.getIdCity();
        currAreaId = global.getIdArea();
        currTownsId = global.getIdTown();
        currProvinceAddressAreas = areas(currProvinceId, global.getProvinceName(), null);
        currCityAddressAreas = areas(currCityId, global.getCityName(), null);
        currAreaAddressAreas = areas(currAreaId, global.getAreaName(), global.postCode);
        currTownsAddressAreas = areas(currTownsId, global.getTownName(), null);
    }

    private static AddressInfo.AddressAreas areas(int id, String name, String postCode) {
        AddressInfo.AddressAreas areas = new AddressInfo.AddressAreas();
        areas.Id = id;
        areas.name = name;
        areas.postCode = postCode;
        return areas;
    }

    public AddressInfo getProvices() { return provices; }
    public AddressInfo getCity() { return city; }
    public AddressInfo getArea() { return area; }
    public AddressInfo getTown() { return town; }
}

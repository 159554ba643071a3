// Stand-in (stubs/) for the host app's "current region/address" value shared by the region picker and the screens.
package com.weltetia.common.entity;

import java.io.Serializable;

public class AddressGlobal implements Serializable {
    public String postCode;
    public String nameCode;
    public String areaCode;
    public boolean isForeignOverSea;
    public boolean isGangAoTai;
    private long id;
    private String gcLat;
    private String gcLng;
    private String where;
    private boolean isUserAddress;
    private boolean isReadOnly;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String townName;
    private int idProvince;
    private int idCity;
    private int idArea;
    private int idTown;
    private String addressDetail;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getGcLat() { return gcLat; }
    public void setGcLat(String gcLat) { this.gcLat = gcLat; }
    public String getGcLng() { return gcLng; }
    public void setGcLng(String gcLng) { this.gcLng = gcLng; }
    public String getWhere() { return where; }
    public void setWhere(String where) { this.where = where; }
    /** True for an address of the user's address book (or located for the user), false for a region only. */
    public boolean isUserAddress() { return isUserAddress; }
    public void setUserAddress(boolean userAddress) { isUserAddress = userAddress; }
    public void setIsUserAddress(boolean userAddress) { isUserAddress = userAddress; }
    public boolean isReadOnly() { return isReadOnly; }
    public void setReadOnly(boolean readOnly) { isReadOnly = readOnly; }

    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getTownName() { return townName; }
    public void setTownName(String townName) { this.townName = townName; }
    public int getIdProvince() { return idProvince; }
    public void setIdProvince(int idProvince) { this.idProvince = idProvince; }
    public int getIdCity() { return idCity; }
    public void setIdCity(int idCity) { this.idCity = idCity; }
    public int getIdArea() { return idArea; }
    public void setIdArea(int idArea) { this.idArea = idArea; }
    public int getIdTown() { return idTown; }
    public void setIdTown(int idTown) { this.idTown = idTown; }
    public String getAddressDetail() { return addressDetail; }
    public void setAddressDetail(String addressDetail) { this.addressDetail = addressDetail; }
}

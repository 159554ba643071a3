// Stand-in (stubs/) for the host app's saved receiver address; public field names are the JSON keys of the address server.
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.entity.settlement.AddressTagInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class UserAddress implements Parcelable {
    public long id;
    public String name;
    public String mobile;
    public String phone;
    public String email;
    public String countryCode;
    public String where;
    public String addressDetail;
    public String postCode;
    public int idProvince;
    public int idCity;
    public int idArea;
    public int idTown;
    public String ProvinceName;
    public String CityName;
    /** The third region level (area). */
    public String CountryName;
    public String TownName;
    public String nameCode;
    public String areaCode;
    public String identityCard;
    public int typeId;
    public boolean isDefaultAddr;
    public boolean isForeignOverSea;
    public boolean isGangAoTai;
    public boolean isAreaWrong;
    /** True when the address has no town although its area has towns. */
    public boolean isNoIdTown;
    public boolean readOnly;
    public boolean isSelected;
    public double longitudeDB;
    public double latitudeDB;
    public int coordType;
    public String gcLat;
    public String gcLng;
    public String areaExplainMsg;
    public String areaExplainUrl;
    public ArrayList<AddressTagInfo> ChoseAddressTagList;
    public HashMap<String, String> addressTagMap;

    public UserAddress() {
    }

    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    public String getCountryCode() { return countryCode; }
    public String getWhere() { return where; }
    public String getAddressDetail() { return addressDetail; }
    public int getIdProvince() { return idProvince; }
    public int getIdCity() { return idCity; }
    public int getIdArea() { return idArea; }
    public int getIdTown() { return idTown; }
    public String getProvinceName() { return ProvinceName; }
    public String getCityName() { return CityName; }
    public String getCountryName() { return CountryName; }
    public String getTownName() { return TownName; }
    public int getTypeId() { return typeId; }
    public boolean IsDefaultAddr() { return isDefaultAddr; }
    public boolean getIsNoIdTown() { return isNoIdTown; }
    public String getAreaExplainMsg() { return areaExplainMsg; }
    public String getAreaExplainUrl() { return areaExplainUrl; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeStringArray(new String[]{name, mobile, phone, email, countryCode, where, addressDetail, postCode,
                ProvinceName, CityName, CountryName, TownName, nameCode, areaCode, identityCard, gcLat, gcLng,
                areaExplainMsg, areaExplainUrl});
        out.writeIntArray(new int[]{idProvince, idCity, idArea, idTown, typeId, coordType});
        out.writeBooleanArray(new boolean[]{isDefaultAddr, isForeignOverSea, isGangAoTai, isAreaWrong, isNoIdTown,
                readOnly, isSelected});
        out.writeDouble(longitudeDB);
        out.writeDouble(latitudeDB);
        out.writeTypedList(ChoseAddressTagList);
        out.writeSerializable(addressTagMap);
    }

    @SuppressWarnings("unchecked")
    protected UserAddress(Parcel in) {
        id = in.readLong();
        String[] s = in.createStringArray();
        name = s[0]; mobile = s[1]; phone = s[2]; email = s[3]; countryCode = s[4]; where = s[5];
        addressDetail = s[6]; postCode = s[7]; ProvinceName = s[8]; CityName = s[9]; CountryName = s[10];
        TownName = s[11]; nameCode = s[12]; areaCode = s[13]; identityCard = s[14]; gcLat = s[15]; gcLng = s[16];
        areaExplainMsg = s[17]; areaExplainUrl = s[18];
        int[] n = in.createIntArray();
        idProvince = n[0]; idCity = n[1]; idArea = n[2]; idTown = n[3]; typeId = n[4]; coordType = n[5];
        boolean[] b = in.createBooleanArray();
        isDefaultAddr = b[0]; isForeignOverSea = b[1]; isGangAoTai = b[2]; isAreaWrong = b[3]; isNoIdTown = b[4];
        readOnly = b[5]; isSelected = b[6];
        longitudeDB = in.readDouble();
        latitudeDB = in.readDouble();
        ChoseAddressTagList = in.createTypedArrayList(AddressTagInfo.CREATOR);
        addressTagMap = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}

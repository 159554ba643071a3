// Stand-in (stubs/) for the host app's phone country code entry (name and dialling code).
package com.weltetia.common.entity.settlement.global;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCodeInfo implements Parcelable {
    public String countryName;
    public String countryCode;

    public CountryCodeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(countryName);
        out.writeString(countryCode);
    }

    public static final Creator<CountryCodeInfo> CREATOR = new Creator<CountryCodeInfo>() {
        @Override
        public CountryCodeInfo createFromParcel(Parcel in) {
            CountryCodeInfo info = new CountryCodeInfo();
            info.countryName = in.readString();
            info.countryCode = in.readString();
            return info;
        }

        @Override
        public CountryCodeInfo[] newArray(int size) {
            return new CountryCodeInfo[size];
        }
    };
}

// Stand-in (stubs/) for the host app's easy-buy address, which also holds the chosen self-pick site.
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewEasyBuyAddress implements Parcelable {
    private int provinceId;
    private int cityId;
    private int countyId;
    private int townId;
    private Integer pickId;
    private String paymentId;

    public NewEasyBuyAddress() {
    }

    public int getProvinceId() { return provinceId; }
    public int getCityId() { return cityId; }
    public int getCountyId() { return countyId; }
    public int getTownId() { return townId; }
    public String getPaymentId() { return paymentId; }

    /** The chosen self-pick site id; 0 when none is chosen. */
    public Integer getPickId() {
        return pickId == null ? 0 : pickId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(new int[]{provinceId, cityId, countyId, townId, getPickId()});
        out.writeString(paymentId);
    }

    public static final Creator<NewEasyBuyAddress> CREATOR = new Creator<NewEasyBuyAddress>() {
        @Override
        public NewEasyBuyAddress createFromParcel(Parcel in) {
            NewEasyBuyAddress a = new NewEasyBuyAddress();
            int[] n = in.createIntArray();
            a.provinceId = n[0]; a.cityId = n[1]; a.countyId = n[2]; a.townId = n[3]; a.pickId = n[4];
            a.paymentId = in.readString();
            return a;
        }

        @Override
        public NewEasyBuyAddress[] newArray(int size) {
            return new NewEasyBuyAddress[size];
        }
    };
}

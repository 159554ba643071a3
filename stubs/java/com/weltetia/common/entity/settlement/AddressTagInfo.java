// Stand-in (stubs/) for the host app's address tag (value "1"/"2"/"3" and its text).
package com.weltetia.common.entity.settlement;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressTagInfo implements Parcelable {
    public String value;
    public String tagTxt;

    public AddressTagInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
        out.writeString(tagTxt);
    }

    public static final Creator<AddressTagInfo> CREATOR = new Creator<AddressTagInfo>() {
        @Override
        public AddressTagInfo createFromParcel(Parcel in) {
            AddressTagInfo tag = new AddressTagInfo();
            tag.value = in.readString();
            tag.tagTxt = in.readString();
            return tag;
        }

        @Override
        public AddressTagInfo[] newArray(int size) {
            return new AddressTagInfo[size];
        }
    };
}

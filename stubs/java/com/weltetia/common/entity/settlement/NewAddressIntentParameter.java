// Stand-in (stubs/) for the host app's extra options handed from a list screen to the address form.
package com.weltetia.common.entity.settlement;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.entity.UserInfoCommon;

public class NewAddressIntentParameter implements Parcelable {
    public boolean isSelect;
    public boolean isShowDeleteBtn;
    private UserInfoCommon userInfoCommon;

    public NewAddressIntentParameter() {
    }

    public UserInfoCommon getUserInfoCommon() {
        return userInfoCommon;
    }

    public void setUserInfoCommon(UserInfoCommon userInfoCommon) {
        this.userInfoCommon = userInfoCommon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBooleanArray(new boolean[]{isSelect, isShowDeleteBtn});
        out.writeSerializable(userInfoCommon);
    }

    public static final Creator<NewAddressIntentParameter> CREATOR = new Creator<NewAddressIntentParameter>() {
        @Override
        public NewAddressIntentParameter createFromParcel(Parcel in) {
            NewAddressIntentParameter p = new NewAddressIntentParameter();
            boolean[] b = in.createBooleanArray();
            p.isSelect = b[0];
            p.isShowDeleteBtn = b[1];
            p.userInfoCommon = (UserInfoCommon) in.readSerializable();
            return p;
        }

        @Override
        public NewAddressIntentParameter[] newArray(int size) {
            return new NewAddressIntentParameter[size];
        }
    };
}

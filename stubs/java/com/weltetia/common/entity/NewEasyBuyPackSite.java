// Stand-in (stubs/) for the host app's self-pick site, read from the server's PickSites entries (Id, Name, Address, BusinessHours).
package com.weltetia.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weltetia.jdsdk.utils.JSONArrayPoxy;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import java.util.ArrayList;

public class NewEasyBuyPackSite implements Parcelable {
    private Integer siteId;
    public String siteName;
    public String address;
    /** The second row line: address and business hours. */
    public String showMessage;

    public NewEasyBuyPackSite() {
    }

    public Integer getSiteId() {
        return siteId;
    }

    /** Reads the PickSites array; entries that cannot be read are skipped, and a null array gives an empty list. */
    public static ArrayList<NewEasyBuyPackSite> toList(JSONArrayPoxy array) {
        ArrayList<NewEasyBuyPackSite> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObjectProxy json = array.getJSONObject(i);
                NewEasyBuyPackSite site = new NewEasyBuyPackSite();
                site.siteId = json.optInt("Id");
                site.siteName = json.optString("Name");
                site.address = json.optString("Address");
                String hours = json.optString("BusinessHours");
                site.showMessage = TextUtils.isEmpty(hours) ? site.address : site.address + " (" + hours + ")";
                list.add(site);
            } catch (Exception e) {
                // skip the unreadable entry
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(siteId == null ? 0 : siteId);
        out.writeString(siteName);
        out.writeString(address);
        out.writeString(showMessage);
    }

    public static final Creator<NewEasyBuyPackSite> CREATOR = new Creator<NewEasyBuyPackSite>() {
        @Override
        public NewEasyBuyPackSite createFromParcel(Parcel in) {
            NewEasyBuyPackSite site = new NewEasyBuyPackSite();
            site.siteId = in.readInt();
            site.siteName = in.readString();
            site.address = in.readString();
            site.showMessage = in.readString();
            return site;
        }

        @Override
        public NewEasyBuyPackSite[] newArray(int size) {
            return new NewEasyBuyPackSite[size];
        }
    };
}

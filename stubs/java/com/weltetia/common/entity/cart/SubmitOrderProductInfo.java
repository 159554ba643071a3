// Stand-in (stubs/) for the host app's cart selection handed to the address form; gives the checked products as order JSON.
package com.weltetia.common.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderProductInfo implements Parcelable {
    public String[] skuIds = new String[0];
    public int[] nums = new int[0];
    public boolean[] checked = new boolean[0];

    public SubmitOrderProductInfo() {
    }

    /** {"TheSkus":[{"Id":skuId,"num":"n"}, ...]} for the checked products. */
    public JSONObject toCheckedCartStr() {
        JSONObject json = new JSONObject();
        JSONArray skus = new JSONArray();
        try {
            for (int i = 0; i < skuIds.length; i++) {
                if (checked[i]) {
                    JSONObject sku = new JSONObject();
                    sku.put("Id", skuIds[i]);
                    sku.put("num", String.valueOf(nums[i]));
                    skus.put(sku);
                }
            }
            json.put("TheSkus", skus);
        } catch (JSONException e) {
            // keys and values are plain, so put does not fail
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(skuIds);
        out.writeIntArray(nums);
        out.writeBooleanArray(checked);
    }

    public static final Creator<SubmitOrderProductInfo> CREATOR = new Creator<SubmitOrderProductInfo>() {
        @Override
        public SubmitOrderProductInfo createFromParcel(Parcel in) {
            SubmitOrderProductInfo info = new SubmitOrderProductInfo();
            info.skuIds = in.createStringArray();
            info.nums = in.createIntArray();
            info.checked = in.createBooleanArray();
            return info;
        }

        @Override
        public SubmitOrderProductInfo[] newArray(int size) {
            return new SubmitOrderProductInfo[size];
        }
    };
}

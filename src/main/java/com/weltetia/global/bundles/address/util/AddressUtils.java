/*
 * Static helpers for the address screens. They build and filter country labels in "name code"
 * form, format phone numbers with a country prefix, and assemble region text and dash-joined
 * region keys. They also compare addresses by content, throttle clicks, measure text and send
 * tracking events. The only mutable state is lastClickTime, shared by every isRapidClick caller in
 * the process. Most helpers stand alone; buildRegionKey builds on joinDash and fullRegionName on
 * joinAddress.
 */
package com.weltetia.global.bundles.address.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import shared.address.core.base.common.util.PhoneFormatter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfoCommon;
import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.RealRegion;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressUtils {
    /**
     * Static and unsynchronized, so every caller shares one throttle window.
     */
    private static long lastClickTime = 0;

    /**
     * An empty second part returns first unchanged; otherwise ("A", "B", ", ") gives "A, B".
     */
    public static String joinWithSeparator(String first, String second,String separator) {
        if (TextUtils.isEmpty(second)) {
            return first;
        } else {
            return new StringBuffer().append(first)
                    .append(separator)
                    .append(second).toString();
        }

    }

    /**
     * 构造带区号的国家名称
     *
     * @return 带区号的国家名列表
     */
    public static ArrayList<String> buildCountryCodeList(ArrayList<CountryCodeInfo> countryCodes) {
        // Entries missing a name or a code are skipped, so output positions need not match input
        // positions. Name "X" with code "1" gives "X 1".
        ArrayList<String> nameList = new ArrayList<String>();
        if (null == countryCodes || countryCodes.size() == 0) {
            return nameList;
        }
        for (CountryCodeInfo countryCode : countryCodes) {
            StringBuffer nameCodeBuffer = new StringBuffer();
            if(!TextUtils.isEmpty(countryCode.countryName) &&
                    !TextUtils.isEmpty(countryCode.countryCode)){
                nameCodeBuffer.append(countryCode.countryName)
                        .append(" ")
                        .append(countryCode.countryCode);
                nameList.add(nameCodeBuffer.toString());
            }
        }
        return nameList;
    }


    /**
     * 根据代码从带区号的国家名列表中过滤相关的名称
     */
    public static HashMap<Integer,Object> filterByCountryCode(ArrayList<String> nameList,String code) {
        // Keys are positions in nameList. Matching is a plain substring test on the whole label,
        // so a code can also match digits or letters in the country name.
        HashMap<Integer,Object> returnMap = new HashMap<Integer,Object>();
        for(int i = 0;i < nameList.size();i++) {
            String name = nameList.get(i);
            // An empty or null code is replaced by "66" before matching.
            code = TextUtils.isEmpty(code) ? "66": code;
            if(!TextUtils.isEmpty(name) && name.contains(code)) {
                returnMap.put(i,name);
            }
        }
        return returnMap;
    }

    /**
     *  格式化手机号
     * @return 格式化的手机号
     */
    public static String formatPhone(boolean showMobile,UserAddress addr,String maskSwitch) {
        // The "(+code)" prefix is always written; useShortPhone is true only when the code is
        // non-empty and does not contain "66".
        StringBuffer phoneBuffer = new StringBuffer();
        String countryCode = addr.getCountryCode();
        phoneBuffer.append("(+")
                .append(countryCode)
                .append(")");
        boolean useShortPhone;
        if(TextUtils.isEmpty(countryCode)) {
            useShortPhone = false;
        } else {
            useShortPhone = countryCode.contains("66") ? false : true;
        }
        phoneBuffer.append(PhoneFormatter.formatMobile(showMobile,useShortPhone,addr.getMobile(),maskSwitch));
        return phoneBuffer.toString();
    }

    /**
     *  获取以空格分隔的第二个词
     */
    public static String getSecondWord(String restrict) {
        // Splits on single spaces: "a b c" gives "b", while "a" or an empty input gives "". "a  b"
        // gives "" because the second element is empty.
        String combineWord = null;
        String[] wordArray = null;
        if(!TextUtils.isEmpty(restrict)) {
            wordArray = restrict.split(" ");
        }
        if(wordArray != null && wordArray.length > 1 && !" ".equals(wordArray[1])) {
            combineWord = wordArray[1];
        }
        return combineWord == null ? "" : combineWord;
    }

    /**
     * 构建地区Key
     */
    public static String buildRegionKey(AddressGlobal details,String addressDetail,AddressAllInfo addressAllInfo) {
        // Key form is province-city-area-town_detail_realProvince-realCity-realArea-realTown, with
        // "NULL" for empty parts. Example: province "P", city empty, area "A", town "T", no detail
        // and no addressAllInfo give "P-NULL-A-T_NULL_NULL-NULL-NULL-NULL".
        String region = null;
        if(TextUtils.isEmpty(details.getProvinceName())) {
            region = NULL;
        } else {
            region = details.getProvinceName();
        }
        region = joinDash(region, details.getCityName());
        region = joinDash(region, details.getAreaName());
        region = joinDash(region, details.getTownName());
        region = region + "_" + (TextUtils.isEmpty(addressDetail) ? NULL : addressDetail);
        String realRegionKey;
        if(addressAllInfo != null) {
            RealRegion realRegion = addressAllInfo.getRealRegion();
            String realProvinceValue = realRegion.getProvince().getName();
            realRegionKey = TextUtils.isEmpty(realProvinceValue) ? NULL : realProvinceValue;
            realRegionKey = joinDash(realRegionKey, realRegion.getCity().getName());
            realRegionKey = joinDash(realRegionKey, realRegion.getArea().getName());
            realRegionKey = joinDash(realRegionKey, realRegion.getTown().getName());
        } else {
            realRegionKey = "NULL-NULL-NULL-NULL";
        }
        return region + "_" + realRegionKey;
    }

    private static String NULL = "NULL";

    /**
     * Returns true when called within 2500 ms of the last accepted click. Only accepted clicks
     * move the timer, so taps at 11000 and 12500 after one accepted at 10000 give true, then
     * false. A zero or negative gap counts as not rapid.
     */
    public static boolean isRapidClick() {
        long timeMillis = System.currentTimeMillis();
        long elapsed = timeMillis - lastClickTime;
        if (elapsed >= 2500 || elapsed <= 0) {
            lastClickTime = timeMillis;
            return false;
        }
        return true;
    }

    /**
     * A plain literal test for the marker text; null or empty input gives false.
     */
    public static boolean matchAddressFormat(String text) {
        return !TextUtils.isEmpty(text) && text.contains("[#0x01]");
    }

    /**
     * The separator is always added; an empty restrict becomes "NULL", so ("P", "") gives
     * "P-NULL".
     */
    public static String joinDash(String origin, String restrict) {
        if(!TextUtils.isEmpty(restrict)) {
            return origin + DASH + restrict;
        } else {
            return origin + DASH + NULL;
        }
    }

    private static String DASH = "-";


    /**
     * All six fields must be non-empty on both sides, so two addresses with the same blank mobile
     * never match. The comparison is after trimming and is case-sensitive.
     */
    public static boolean isSameAddress(UserAddress userAddress, UserAddress selectedAddress) {
        String selectedName = selectedAddress.getName();
        String selectedWhere = selectedAddress.getWhere();
        String selectedMobile = selectedAddress.getMobile();

        String addressName = userAddress.getName();
        String addressWhere = userAddress.getWhere();
        String addressMobile = userAddress.getMobile();

        return !TextUtils.isEmpty(selectedName)
                && !TextUtils.isEmpty(selectedWhere)
                && !TextUtils.isEmpty(selectedMobile)
                &&
                !TextUtils.isEmpty(addressName)
                && !TextUtils.isEmpty(addressWhere)
                && !TextUtils.isEmpty(addressMobile)
                &&TextUtils.equals(selectedName.trim(), addressName.trim())
                && TextUtils.equals(selectedWhere.trim(), addressWhere.trim())
                && TextUtils.equals(selectedMobile.trim(), addressMobile.trim());
    }

    /**
     * Width in pixels of s drawn with the view's paint, or 0 when the view has no paint.
     */
    public static float measureText(TextView leftText, String s) {
        Paint paint = leftText.getPaint();
        if (paint != null) {
            return paint.measureText(s);
        } else {
            return 0;
        }
    }

	/**
	 * A null address gives "".
	 */
	public static String fullRegionName(AddressGlobal address) {
		if (address == null) {
			return "";
		}
		return joinAddress(address.getProvinceName(), address.getCityName(), address.getAreaName(), address.getTownName());
	}


	/**
	 * Builds town, area, city, province from smallest to largest; an empty province yields "".
	 * With no town the area starts the text; a null area counts as empty.
	 */
	public static String joinAddress(String province, String city, String area, String town) {
		if (TextUtils.isEmpty(province)) {
			return "";
		}
		// ("P", "C", "", "T") gives "T, C, P". With only a province the result starts with the
		// separator: ", P".
		StringBuilder builder;
		if (TextUtils.isEmpty(town)) {
			builder = new StringBuilder(TextUtils.isEmpty(area) ? "" : area);
		} else {
			builder = new StringBuilder(town);
			if (!TextUtils.isEmpty(area)) {
				builder.append(", ").append(area);
			}
		}
		if (!TextUtils.isEmpty(city)) {
			builder.append(", ").append(city);
		}
		if (!TextUtils.isEmpty(province)) {
			builder.append(", ").append(province);
		}
		return builder.toString();
	}

	/**
	 * Both values are set only when both are non-empty; otherwise the info comes back with neither
	 * set.
	 */
	public static UserInfoCommon createAreaInfo(String msg, String url) {
		UserInfoCommon info = new UserInfoCommon();
		if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)) {
			info.setAreaExplainMsg(msg);
			info.setAreaExplainUrl(url);
		}
		return info;
	}

	/**
	 * Fills the remaining tracking fields with empty strings and a fixed page name.
	 */
	public static void sendMtaEvent(Context context, String key, String parmValue, Object activityTypeObj, String page) {
		JDMtaUtils.sendCommonData(context, key, parmValue, "", activityTypeObj, page, "", "", "NeworderReceiverList");
	}

	/**
	 * Returns 0 unless both values are positive; (60, 5f) gives 12.0.
	 */
	public static double divideSafe(int numerator, float denominator) {
		if (numerator > 0 && denominator > 0) {
			return numerator / denominator;
		}
		return 0;
	}


}

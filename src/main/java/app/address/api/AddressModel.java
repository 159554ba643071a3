/*
 * Sends address requests: country codes, coordinate to region, delete, list by pin, submit and
 * update. Each public method builds an OrderQueueHttpSetting with a function id and parameters,
 * attaches a listener and queues it on the one httpGroup made in the constructor. Responses are
 * read with the fast JSON parser into entity classes and passed to the caller's callback with an
 * integer code: 13 for country codes, 10 for delete, 11 or 12 for the pin list, 12 for update.
 * AddressListCallback users also get onStatusChanged with 1 on ready, 2 on end and 3 on error.
 * updateAddress chains into getAddressByPin after a successful result.
 */
package app.address.api;

import app.address.callback.AddressInfoCallback;
import app.address.callback.AddressListCallback;
import app.address.callback.CoordinateCallback;
import app.address.callback.CountryCodeCallback;
import app.event.DataEvent;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddAddressAllInfo;
import com.weltetia.common.entity.settlement.AddressParamer;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.ToAddressBody;
import com.weltetia.common.entity.settlement.UpdateAddressAllInfo;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址的数据获取
 */
public class AddressModel {


    /**
     * Created once per instance and shared by every request of this model and its subclasses.
     */
    protected HttpGroup httpGroup;
    public AddressModel() {
        httpGroup = HttpGroupUtils.getHttpGroupaAsynPool(1000);
    }

    /**
     * Only a null check; it does not look at whether the caller's screen still exists.
     */
    private boolean isListenerAlive(AddressListCallback addressCallback) {
        return addressCallback != null;
    }

    /**
     * 获取国家区号
     */
    public void getCountryCodes(final CountryCodeCallback callback) {
        // onError and onReady do nothing, so on a failed request the callback is never called.
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (callback == null) {
                    return;
                }
                try {
                    ArrayList<CountryCodeInfo> countryCodeList;
                    // getFastJsonObject is usable because setUseFastJsonParser(true) is set on the
                    // request below.
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();

                    JDJSONObject countryListJsonOBJ = jsonObject.optJSONObject("countryList");

                    //1.判断非空
                    if (countryListJsonOBJ == null) {
                        // Without a countryList object the method returns quietly and the callback
                        // gets nothing.
                        return;
                    }

                    JDJSONArray countryCodes = countryListJsonOBJ.optJSONArray("countryCodes");
                    if (countryCodes != null) {
                        // The array is turned back into text and parsed into a list of
                        // CountryCodeInfo. Any exception from the parse or the cast is caught
                        // below and only printed.
                        countryCodeList = (ArrayList<CountryCodeInfo>) JDJSON.parseArray(countryCodes.toString(), CountryCodeInfo.class);
                        if (countryCodeList != null) {
                            callback.onCountryCodesResult(13, countryCodeList);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        };

        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("getCountryCode");
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setUseFastJsonParser(true);
        setting.setNotifyUser(false);
        httpGroup.add(setting);
    }

    /**
     * addressBody must not be null, because its coordinates are read before the request is queued.
     */
    public void coordinateToRegion(final CoordinateCallback callback, final ToAddressBody addressBody, int connectTimeOut) {
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("coordinateToRegion");
        setting.setEffect(1);
        setting.setNotifyUser(false);
        // Only a positive timeout is applied; zero or a negative value keeps the setting's own
        // timeout.
        if (connectTimeOut > 0) {
            setting.setConnectTimeout(connectTimeOut);
        }
        setting.putJsonParam("longitude", addressBody.longitude);
        setting.putJsonParam("latitude", addressBody.latitude);
        setting.putJsonParam("coord_type", addressBody.coord_type);

        final AddressParamer mAddressParamer = addressBody.getAddressParamer();
        // The name fields are sent only when the body carries an AddressParamer.
        if (mAddressParamer != null) {
            setting.putJsonParam("shortAddress", mAddressParamer.getShortAddress());
            setting.putJsonParam("title", mAddressParamer.getTitle());
            setting.putJsonParam("provinceName", mAddressParamer.getProvinceName());
            setting.putJsonParam("cityName", mAddressParamer.getCityName());
            setting.putJsonParam("areaName", mAddressParamer.getAreaName());
        }

        setting.setUseFastJsonParser(true);

        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (httpResponse == null || httpResponse.getFastJsonObject() == null || callback == null) {
                    return;
                }
                CoordinateToRegion coordinateToRegion = JDJSON.parseObject(httpResponse.getFastJsonObject().toString(), CoordinateToRegion.class);
                if (coordinateToRegion != null) {
                    if (addressBody != null && coordinateToRegion.getAddress() != null) {
                        AddressParamer addressParamer = addressBody.getAddressParamer();
                        if (addressParamer != null) {
                            // Overwrites the returned detail with shortAddress followed directly
                            // by title, e.g. "Road 5" and "Tower B" give "Road 5Tower B". A null
                            // part is left out.
                            coordinateToRegion.getAddress().addressDetail = (addressParamer.getShortAddress() == null ? "" : addressParamer.getShortAddress())
                                    + (addressParamer.getTitle() == null ? "" : addressParamer.getTitle());
                        }
                    }
                    // The success flag is always true here; failures reach the callback only
                    // through onError.
                    callback.onRegionResult(true, coordinateToRegion);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (callback == null) {
                    return;
                }
                callback.onError(httpError);
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        httpGroup.add(setting);
    }

    /**
     * 删除地址
     */
    public void deleteAddress(final UserAddress address, final AddressListCallback callback) {
        // A null address returns at once, with no request and no status callback.
        if (address == null) {
            return;
        }
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                //1.onStatusChanged（2：请求结束）
                if (isListenerAlive(callback)) {
                    // Status 2 fires before the body is checked, so an empty response still
                    // reports the end of the request.
                    callback.onStatusChanged(2);
                }
                //2.处理结果
                //2.1 判断非空
                if (httpResponse == null) {
                    return;
                }
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                if (jsonObject == null) return;
                // Only the addressList object of the response is read into DeleteAddress; if it or
                // the body is missing, no delete result is sent.
                jsonObject = jsonObject.optJSONObject("addressList");
                if (jsonObject == null) return;
                DeleteAddress deleteAddress = JDJSON.parseObject(jsonObject.toString(), DeleteAddress.class);

                // Code 10 marks a delete result.
                callback.onDeleteResult(10, deleteAddress);
            }

            @Override
            public void onError(HttpError httpError) {
                //1.onStatusChanged（3：请求出错）
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(3);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                //1.onStatusChanged（1：请求开始）
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(1);
                }
            }
        };

        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("delAddress");
        // The numeric id is joined onto "" so it is sent as a string.
        setting.putJsonParam("addressId", "" + address.id);
        setting.setUseFastJsonParser(true);
        setting.setEffect(1);
        setting.setListener(listener);
        setting.setNotifyUser(false);
        httpGroup.add(setting);
    }

    /**
     * 根据pin获取地址信息
     */
    public void getAddressByPin(final AddressListCallback callback, NewCurrentOrder curOrder, final int type) {
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                //1.onStatusChanged（2：请求结束）
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(2);
                }
                //2.处理结果
                //2.1 判断非空
                if (httpResponse == null || httpResponse.getFastJsonObject() == null) {
                    return;
                }
                // The whole response body is read into AllAddressByPin; an unreadable body or a
                // null parse result ends the call after status 2.
                AllAddressByPin allAddressByPin = JDJSON.parseObject(httpResponse.getFastJsonObject().toString(), AllAddressByPin.class);
                if (allAddressByPin == null) return;
                ArrayList<UserAddress> addressList = allAddressByPin.getAddressList();

                // The address list and the tag list each pass through DataEvent with the CBC
                // switch flag, and the results are stored back on the same object before the
                // callback sees it.
                DataEvent.processAddressList(allAddressByPin.isCBCSwitchOpen(), addressList);
                allAddressByPin.setAddressList(addressList);

                ArrayList<AddressTagInfo> tagList = allAddressByPin.AddressTagList;
                tagList = DataEvent.processTagList(allAddressByPin.isCBCSwitchOpen(), tagList);
                allAddressByPin.AddressTagList = tagList;
                if (callback != null) {
                    // type为0时以11回调
                    callback.onPinResult((type == 0) ? 11 : type, allAddressByPin);
                    //访问到这里成功
                }
            }

            @Override
            public void onError(HttpError httpError) {
                //1.onStatusChanged（3：请求出错）
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(3);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
                //1.onStatusChanged（1：请求开始）
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(1);
                }
            }
        };

        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("getAddressByPin");
        // The whole current order is sent as the request JSON instead of single parameters.
        setting.setAllTransferJson(curOrder);
        setting.setEffect(1);
        // If the order queue cancels the request, the callback gets onQueueCancelled instead of
        // the status codes.
        setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if (isListenerAlive(callback)) {
                    callback.onQueueCancelled();
                }
            }
        });
        setting.setListener(listener);
        setting.setUseFastJsonParser(true);
        setting.setNotifyUser(false);
        httpGroup.add(setting);
    }

    /**
     * 地址提交
     */
    public void submitAddress(String funcId, JSONObject payload, final String type, final AddressInfoCallback callback) {
        // payload is turned into text here only when debug logging is on.
        if (Log.D) {
            Log.d("Temp", "funcID" + funcId);
            Log.d("Temp", "param" + payload.toString());
        }
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId(funcId);
        setting.setEffect(1);
        // Only the "orderAddress" endpoint sets error dialog type 2; other endpoints keep the
        // setting's default.
        if ("orderAddress".equals(funcId)) {
            setting.setAlertErrorDialogType(2);
        }
        setting.setJsonParams(payload);
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                if (httpResponse == null || callback == null) {
                    return;
                }

                // A parse failure is caught and printed only in debug builds, and the callback is
                // not called.
                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                try {

                    if ("addAddress".equals(type)) {
                        AddAddressAllInfo addWrapper = JDJSON.parseObject(jsonObject.toString(), AddAddressAllInfo.class);
                        if (addWrapper != null) {
                            callback.onAddressInfoResult(true, addWrapper);
                        }
                    } else if ("updateAddress".equals(type)) {
                        UpdateAddressAllInfo updateWrapper = JDJSON.parseObject(jsonObject.toString(), UpdateAddressAllInfo.class);
                        if (updateWrapper != null) {
                            callback.onAddressInfoResult(true, updateWrapper);
                        }
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });

        setting.setNotifyUser(false);
        httpGroup.add(setting);
    }


    /**
     * Sends the edited address. If the reply has Flag set, it reloads the list through
     * getAddressByPin, so the callback sees the update result first and then the refreshed list.
     */
    public void updateAddress(final UserAddress address, final NewCurrentOrder curOrder, final boolean isDefaultAddress, final AddressListCallback callback, final boolean supportAllEncode) {
        if (address == null) {
            return;
        }
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    // A missing updateAddress object makes the parse throw; the catch below
                    // reports it as status 3 (error).
                    JDJSONObject updateAddress = httpResponse.getFastJsonObject().optJSONObject("updateAddress");
                    DeleteAddress deleteAddress = JDJSON.parseObject(updateAddress.toString(), DeleteAddress.class);
                    // The update result comes back through onDeleteResult with code 12, before any
                    // refresh is started.
                    callback.onDeleteResult(12, deleteAddress);
                    if (deleteAddress != null && deleteAddress.Flag) {
                        // A non-default address refreshes with code 12; a default one passes 0,
                        // which getAddressByPin reports as 11.
                        if (!isDefaultAddress) {
                            getAddressByPin(callback, curOrder, 12);
                        } else {
                            getAddressByPin(callback, curOrder, 0);
                        }
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                    if (isListenerAlive(callback)) {
                        callback.onStatusChanged(3);
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (isListenerAlive(callback)) {
                    callback.onStatusChanged(3);
                }
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

        };

        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("updateAddress");


        JSONObject addressJson = new JSONObject();

        try {
            // The same flag decides how DataEvent.encodeField treats each text field. Mobile,
            // areaCode and countryCode are sent without it.
            addressJson.put("supportAllEncode", supportAllEncode);
            addressJson.put("Name", DataEvent.encodeField(supportAllEncode, address.getName()));
            // Region ids are put only when positive, so a zero or unset level is left out of the
            // JSON.
            if (address.getIdProvince() > 0) {
                addressJson.put("IdProvince", address.getIdProvince());
            }
            if (address.getIdCity() > 0) {
                addressJson.put("IdCity", address.getIdCity());
            }
            if (address.getIdArea() > 0) {
            	addressJson.put("IdArea", address.getIdArea());
            }
            if (address.getIdTown() > 0) {
                addressJson.put("IdTown", address.getIdTown());
            }
            // An empty or null Where is sent as "" and not encoded.
            if (!TextUtils.isEmpty(address.getWhere())) {
                addressJson.put("Where", DataEvent.encodeField(supportAllEncode, address.getWhere()));
            } else {
                addressJson.put("Where", "");
            }
            if (!TextUtils.isEmpty(address.getAddressDetail())) {
                addressJson.put("addressDetail", DataEvent.encodeField(supportAllEncode, address.getAddressDetail()));
            } else {
                addressJson.put("addressDetail", "");
            }
            addressJson.put("Mobile", address.getMobile());
            addressJson.put("Id", address.id);
            addressJson.put("TypeId", address.getTypeId());
            // The addressDefault key is written only when isDefaultAddress is false; otherwise the
            // key is absent.
            if (!isDefaultAddress) {
                addressJson.put("addressDefault", true);
            }
            addressJson.put("Phone", DataEvent.encodeField(supportAllEncode, address.phone));
            addressJson.put("postCode", DataEvent.encodeField(supportAllEncode, address.postCode));
            addressJson.put("areaCode", address.areaCode);
            addressJson.put("Email", DataEvent.encodeField(supportAllEncode, address.email));
            addressJson.put("countryCode", address.countryCode);

            AddressTagInfo tag;
            // Only the first chosen tag is sent. With no tags, an empty value and a null tagTxt
            // are used.
            if (address.ChoseAddressTagList == null || address.ChoseAddressTagList.isEmpty()) {
                tag = new AddressTagInfo();
                tag.value = "";
                tag.tagTxt = null;
            } else {
                tag = address.ChoseAddressTagList.get(0);
                // The encoded values are written back into the tag object from the address's own
                // list, so that address object is changed too.
                tag.value = DataEvent.encodeField(supportAllEncode, tag.value);
                tag.tagTxt = DataEvent.encodeField(supportAllEncode, tag.tagTxt);
            }

            JSONArray array = new JSONArray();
            try {
                JSONObject tmp = new JSONObject();
                // With org.json, putting a null value removes the key, so tagTxt is left out when
                // it is null.
                tmp.put("tagTxt", tag.tagTxt);
                tmp.put("value", tag.value);
                array.put(tmp);
            } catch (JSONException e) {
            }
            addressJson.put("ChoseAddressTagList", array);

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

        setting.setJsonParams(addressJson);
        setting.setListener(listener);
        setting.setUseFastJsonParser(true);
        setting.setNotifyUser(false);
        httpGroup.add(setting);
    }
}

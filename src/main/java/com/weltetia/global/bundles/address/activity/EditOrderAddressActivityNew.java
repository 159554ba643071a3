/*
 * Activity for adding or editing a delivery address, and also for returning a filled form to its
 * caller without saving it. onCreate reads the intent extras into userAddress and the shared
 * region selection, fills the inputs for every entry type except 1, and wires the listeners. On
 * save, confirmListener validates the inputs and calls collectInputs, then submitWithMode builds
 * the JSON payload in buildSubmitJson from the activity fields and hands it to the presenter as
 * "addAddress" or "updateAddress". The presenter answers through onSaveResult, onDeleteResult and
 * onCountryCodesLoaded. The region-mismatch choices re-submit through onKeepOwnRegion (mode 2) and
 * onAcceptSuggestedRegion (mode 1). Most remaining methods only send click events keyed by
 * entryType and pageFrom.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.constants.JumpHelper;
import app.address.callback.StringCallback;
import app.event.DataEvent;
import shared.address.core.base.common.util.PhoneFormatter;
import address.presenter.SaveAddressPresenter;
import address.view.SaveAddressView;
import com.jd.lib.address.core.ui.CheckListDialog;
import com.jd.lib.address.core.ui.ListDialogFactory;
import com.jd.lib.address.core.view.ToggleableRadioButton;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.AddAddressAllInfo;
import com.weltetia.common.entity.settlement.AddAddressResponseResult;
import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.AddressRegion;
import com.weltetia.common.entity.settlement.AddressResultResponse;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.RealRegion;
import com.weltetia.common.entity.settlement.UpdateAddressAllInfo;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.global.bundles.address.view.SettlementNoticeController;
import com.weltetia.jdsdk.constant.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditOrderAddressActivityNew extends NewAddressBaseActivityNew<SaveAddressPresenter, BaseNavigator> implements SaveAddressView {
    /**
     * Used only as the tag for the debug logs in onActivityResult.
     */
    String logTag = "EditOrderAddressActivity";
    /**
     * Read from the "selectedCartResponseInfo" extra; onCreate builds skuJson from it when the
     * easy-buy flags are all off.
     */
    public SubmitOrderProductInfo selectedCartInfo;
    /**
     * From the "empty_address" extra, default false; when set, isEditableEntry returns true
     * whatever the entry type.
     */
    private boolean emptyAddress;
    public static final int DEFAULT_FLAG = 0;
    /**
     * The last result stored by onSaveResult. Mode 1 copies its real region into the selection,
     * and mode 2 marks the payload with validRegion false when it carries a client region.
     */
    private AddressAllInfo addressAllInfo;
    /**
     * Stays -1 until an add response supplies AddressId. putUserInfoExtra uses it as the address
     * id only when it is greater than 0.
     */
    private int addressId = -1;
    /**
     * Chosen in submitWithMode and shown by onSaveResult when the server reports success but sends
     * an empty message.
     */
    private String saveText; // 提交结果
    CheckBox defaultAddrCheckBox;
    /**
     * From the "isSupportEncode" extra, default false. It is passed to every DataEvent.encodeField
     * call and also decides whether the saved mobile comes from the input or from the decoded
     * original.
     */
    protected boolean supportEncode;
    // 是否默认地址
    boolean isDefaultAddress;
    /**
     * Copied from intentParameter.isSelect for edit entries only.
     */
    boolean selectFromList;
    /**
     * Either a one-item "TheSkus" array holding the easy-buy product id with num "1", or the
     * cart's checked items. It stays null when either easy-buy add or modify flag is set.
     */
    JSONObject skuJson;
    /**
     * Taken from the "countryCode" extra. When that is null or empty, the presenter model loads
     * the codes and onCountryCodesLoaded replaces both lists.
     */
    protected ArrayList<CountryCodeInfo> countryCodes;
    /**
     * Display strings for the country-code dialog, built from countryCodes. Matching against them
     * is by substring.
     */
    protected ArrayList<String> countryCodeNames;
    /**
     * Starts as "66". Non-new entries replace it with the address's own code, and the dialog
     * preselects its entry from it.
     */
    protected String defaultCountryCode = "66";


    /**
     * Despite its name, this sends addr to the presenter's deleteAddress; the outcome arrives in
     * onDeleteResult.
     */
    static void submitAddress(EditOrderAddressActivityNew activity, UserAddress addr) {
        activity.getPresenter().deleteAddress(addr);
    }

    /**
     * Any entryType other than 1 counts as edit, so types 2 to 5 all get the edit id. Example:
     * entryType 1 with pageFrom 1 gives "NeworderAddressNewAdd", and entryType 3 with pageFrom 1
     * gives "NeworderAddressEdit".
     */
    private String getPageIdForFlow(){
        String pageId;
        // The page id depends on entry type 1 (new) or edit, and on pageFrom 1 (order flow) or
        // the account flow.
        if(entryType == 1){
            pageId = (pageFrom == 1)?"NeworderAddressNewAdd":"MyJDMyAccountMyAddressNewAdd";
        }else{
            pageId = (pageFrom == 1)?"NeworderAddressEdit":"MyJDMyAccountMyAddressEdit";
        }
        return pageId;
    }

    /**
     * tag listener for MTA stat.
     */
    ToggleableRadioButton.CheckToggleListener tagListener = new ToggleableRadioButton.CheckToggleListener() {
        @Override
        public void onToggle(Object tag, boolean checked) {

            // The event parameter is the checked state followed by the button tag. Example:
            // checking the button tagged 2 sends "1_2", and unchecking it sends "0_2".
            String params = checked?"1":"0";
            params += "_"+tag;
            onClickEventWithPageId("NeworderAddrEdit_AddressTag",params,"",getPageIdForFlow());
            Log.i("tagMta","NeworderAddrEdit_AddressTag | " + (checked?"1":"0")+"_"+tag+" | "+getPageIdForFlow());
        }
    };

    /**
     * 构建地址标签的数据
     */
    private AddressTagInfo buildSelectedTagInfo() {
        // The buttons are tested in order 1, 2, 3 and the first checked one wins. With none
        // checked the value is "0" and tagTxt is null. An exception is only printed, so the object
        // may come back partly filled.
        AddressTagInfo addressTagInfo = new AddressTagInfo();

        try {
            if (tagButton1 != null && tagButton1.isChecked()) {
                addressTagInfo.value = DataEvent.encodeField(supportEncode, "" + String.valueOf(tagButton1.getTag()));
                addressTagInfo.tagTxt = DataEvent.encodeField(supportEncode, tagButton1.getText().toString());
            } else if (tagButton2 != null && tagButton2.isChecked()) {
                addressTagInfo.value = DataEvent.encodeField(supportEncode, "" + String.valueOf(tagButton2.getTag()));
                addressTagInfo.tagTxt = DataEvent.encodeField(supportEncode, tagButton2.getText().toString());
            } else if (tagButton3 != null && tagButton3.isChecked()) {
                addressTagInfo.value = DataEvent.encodeField(supportEncode, "" + String.valueOf(tagButton3.getTag()));
                addressTagInfo.tagTxt = DataEvent.encodeField(supportEncode, tagButton3.getText().toString());
            } else {
                addressTagInfo.value = "0";
                addressTagInfo.tagTxt = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addressTagInfo;
    }


    /**
     * Yields 1 only for a new address (entryType 1) when addressPageType is also 1, otherwise 0.
     * It is sent as a string event parameter.
     */
    final int getFromFillOrderFlag(){
        return ((entryType == 1) && (addressPageType ==1))?1:0;
    }

    /**
     * 构建json 用来提交服务器
     */
    private JSONObject buildSubmitJson() {
        // Region ids come from the shared selection, which mode 1 and onCreate fill. Only ids
        // greater than 0 are added, so a missing level is left out of the payload rather than sent
        // as 0.
        int provinceId = getSelectedGlobal().getIdProvince();
        int cityId = getSelectedGlobal().getIdCity();
        int areaId = getSelectedGlobal().getIdArea();
        int townId = getSelectedGlobal().getIdTown();


        JSONObject jsonObject = new JSONObject();
        try {
            // Sent alongside the fields so the payload states whether the encodeField calls below
            // encoded them.
            jsonObject.put("supportAllEncode", supportEncode);

            jsonObject.put("Name", DataEvent.encodeField(supportEncode, receiverName));
            if (provinceId > 0) {
                jsonObject.put("IdProvince", provinceId);
            }

            if (cityId > 0) {
                jsonObject.put("IdCity", cityId);
            }

            if (areaId > 0) {
                jsonObject.put("IdArea", areaId);
            }

            if (Log.D) {
                Log.d("Temp", "submitEvent currTownsId -->> " + townId);
                Log.d("Temp", "submitEvent sWhere -->> " + fullAddress);
                Log.d("Temp", "submitEvent regionAddressDetailContent -->> " + detailPart);
            }

            if (townId > 0) {
                jsonObject.put("IdTown", townId);
            }

            // Empty or null text becomes "" in the payload; anything else is trimmed first and
            // then encoded.
            if (!TextUtils.isEmpty(fullAddress)) {
                jsonObject.put("Where", DataEvent.encodeField(supportEncode,fullAddress.trim()));
            } else {
                jsonObject.put("Where", "");
            }

            // 详细地址
            if (!TextUtils.isEmpty(detailPart)) {
                jsonObject.put("addressDetail", DataEvent.encodeField(supportEncode,detailPart.trim()));
            } else {
                jsonObject.put("addressDetail", "");
            }

            // Mobile
            String number = null;
            // The number typed in the input is used when the user changed the phone, when encoding
            // is off, or when the mask switch is "0". Otherwise the input shows PhoneFormatter
            // output, so the stored mobile of userAddress is decoded with decodeValueByCbc
            // instead.
            if (phoneChanged
                    || !supportEncode
                    || (!TextUtils.isEmpty(phoneMaskSwitch) && TextUtils.equals(phoneMaskSwitch, "0"))) {
                //用户替换手机号、不支持加密或掩码开关为"0"时，取新的手机号
                number = JdStringUtils.getPhoneNumber(receiverPhone);
            } else {
                number = JdStringUtils.getPhoneNumber(AddressUtil.decodeValueByCbc(userAddress.getMobile()));
            }

            jsonObject.put("Mobile", DataEvent.encodeField(supportEncode,number));

            // 收货地址id
            if (entryType == 2 && userAddress != null) {
                jsonObject.put("Id", userAddress.id);
                jsonObject.put("TypeId", userAddress.getTypeId());
                jsonObject.put("Longitude",userAddress.longitudeDB);
                jsonObject.put("Latitude", userAddress.latitudeDB);
                jsonObject.put("CoordType", userAddress.coordType);
            }
            jsonObject.put("addressDefault", isDefaultAddress);

            //邮编
            jsonObject.put("postCode", DataEvent.encodeField(supportEncode,postCode));

            //phone
            jsonObject.put("Phone", DataEvent.encodeField(supportEncode,addressPhone));

            //email
            jsonObject.put("Email", DataEvent.encodeField(supportEncode,email));

            //国际版，code
            jsonObject.put("countryCode", countryCode);

            // The tag list always holds exactly one object; with no tag chosen its value is "0".
            AddressTagInfo addressTagInfo = buildSelectedTagInfo();

            JSONArray array = new JSONArray();
            try {
                JSONObject obj = new JSONObject();
                obj.put("tagTxt", addressTagInfo.tagTxt);
                obj.put("value", addressTagInfo.value);
                array.put(obj);
            } catch (JSONException e) {
            }
            jsonObject.put("ChoseAddressTagList", array);

        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * 向服务器提交
     */
    private void submitWithMode(int mode) {
        // Entry type 4 never contacts the server. It packs the form into a UserInfo extra, sets
        // result 1000 and finishes before any tracking or saveText setup.
        switch (entryType) {
            case 4: {
                putUserInfoExtra();
                setJDResult(1000);
                finish();
                return;
            }
        }

        JSONObject json;

        // Picks the default success text: one string for update (entryType 2), another for every
        // other type.
        saveText = (entryType == 2) ? getString(R.string.b1) : getString(R.string.ay);

        String functionId = null;

        // onCreate replaces a null userAddress with an empty one, so entryType 2 always takes the
        // update branch. The account flow prefixes its event parameter with
        // "NULL_NULL_NULL:On_NULL_".
        if (entryType == 2 && userAddress != null) {
            if(pageFrom == 1){
                onClickEventWithPageId("NeworderAddrEdit_Save", buildAddressKey("", isDefaultAddress, currentAddressGlobal), "", "NeworderAddressEdit");
            } else {
                onClickEventWithPageId("EditAddress_Save", "NULL_NULL_NULL:On_NULL_" + buildAddressKey("", isDefaultAddress, currentAddressGlobal), "", "MyJDMyAccountMyAddressEdit");
            }
            functionId = "updateAddress";
        } else {
            if(pageFrom == 1){
                onClickEventWithPageId("NeworderAddrNew_Save", buildAddressKey("", isDefaultAddress, currentAddressGlobal), "" + getFromFillOrderFlag(), "NeworderAddressNewAdd");
            } else {
                onClickEventWithPageId("NewReceive_Save", "NULL_NULL_NULL:On_NULL_" + buildAddressKey("", isDefaultAddress, currentAddressGlobal), "", "MyJDMyAccountMyAddressNewAdd");
            }
            functionId = "addAddress";
        }

        // Mode 0 is a normal save from the confirm button, 1 accepts the server's suggested
        // region, and 2 keeps the user's region. Any other value sends a null json.
        switch (mode) {
            case 2: {
                json = buildSubmitJson();
                // Keeping one's own region adds validRegion false, but only when the previous save
                // result carried a client region.
                if (addressAllInfo != null && addressAllInfo.getClientRegion()!=null) {
                    try {
                        json.put("validRegion", false);
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            case 1: {
                // 修改控件的值
                if (null == addressAllInfo) {
                    json = new JSONObject();
                } else {
                    // The selection must be updated before buildSubmitJson, which reads it. Names
                    // are concatenated with no separator: province "A", city "B", area "C", town
                    // "D" and detail "5 Road" give locationKeyword "ABCD" and fullAddress "ABCD5
                    // Road".
                    RealRegion realRegion = addressAllInfo.getRealRegion();

                    int idProvince = realRegion.getProvince().id;
                    String provinceName = realRegion.getProvince().getName();

                    int idCity = realRegion.getCity().id;
                    String cityName = realRegion.getCity().getName();

                    int idArea = realRegion.getArea().id;
                    String areaName = realRegion.getArea().getName();

                    int idTown = realRegion.getTown().id;
                    String townName = realRegion.getTown().getName();

                    getSelectedGlobal().setIdProvince(idProvince);
                    getSelectedGlobal().setIdCity(idCity);
                    getSelectedGlobal().setIdArea(idArea);
                    getSelectedGlobal().setIdTown(idTown);


                    getSelectedGlobal().setProvinceName(provinceName);
                    getSelectedGlobal().setCityName(cityName);
                    getSelectedGlobal().setAreaName(areaName);
                    getSelectedGlobal().setTownName(townName);

                    detailPart = realRegion.getAddressDetail();

                    locationKeyword = provinceName + cityName + areaName + townName;
                    fullAddress = locationKeyword + detailPart;

                    json = buildSubmitJson();

                    // These coordinates come from the suggested region and replace any that
                    // buildSubmitJson copied from userAddress.
                    try {
                        json.put("validRegion", false);
                        json.put("Longitude", realRegion.longitude);
                        json.put("Latitude", realRegion.latitude);
                        json.put("CoordType", realRegion.coord_type);
                    } catch (Exception e) {
                        if (Log.D) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs in both branches, so with no prior result the region text shows whatever
                // locationKeyword already held.
                setTextIfPresent(regionTextView, locationKeyword);

                // addressInfo is the same object the presenter was created with (createPresenter),
                // so the presenter sees the accepted region, including isGangAoTai, areaCode and
                // nameCode.
                if (null != addressInfo && addressInfo.getAddressGlobal()!=null) {
                    AddressGlobal addressGlobal = addressInfo.getAddressGlobal();
                    addressGlobal.setProvinceName(getSelectedGlobal().getProvinceName());
                    addressGlobal.setCityName(getSelectedGlobal().getCityName());
                    addressGlobal.setAreaName(getSelectedGlobal().getAreaName());
                    addressGlobal.setTownName(getSelectedGlobal().getTownName());

                    addressGlobal.setIdProvince(getSelectedGlobal().getIdProvince());
                    addressGlobal.setIdCity(getSelectedGlobal().getIdCity());
                    addressGlobal.setIdArea(getSelectedGlobal().getIdArea());
                    addressGlobal.setIdTown(getSelectedGlobal().getIdTown());
                    addressGlobal.setAddressDetail(detailPart);
                    addressGlobal.isGangAoTai = getSelectedGlobal().isGangAoTai;
                    addressGlobal.areaCode = getSelectedGlobal().areaCode;
                    addressGlobal.nameCode = getSelectedGlobal().nameCode;

                    addressInfo.setAddressGlobal(addressGlobal);
                }
                break;
            }
            case 0:
                // Uses the coordinates the verification returned when present; otherwise keeps
                // those of the edited address, or none for a new one.
                json = buildSubmitJson();
                try {
                    // 使用校验后返回的地址坐标
                    if (coordinateRegion != null && coordinateRegion.getAddress() != null) {
                        AddressRegion regionAddress = coordinateRegion.getAddress();
                        json.put("Longitude", regionAddress.Longitude);
                        json.put("Latitude", regionAddress.Latitude);
                        json.put("CoordType", regionAddress.coord_type);
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
                break;
            default: {
                json = null;
                break;
            }
        }
        // The presenter reports back through onSaveResult, which stores the result used by later
        // mode 1 and mode 2 submissions.
        getPresenter().submitAddressJson(functionId,json);
    }


    /**
     * Intent extras are read and the region selection is seeded before super.onCreate. Views such
     * as titleText, the inputs and defaultAddrCheckBox are only touched after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取数据
        userAddress = (UserAddress) getIntent().getParcelableExtra("UserAddress");
        // Both default to 1, that is a new address opened from the order flow.
        entryType = getIntent().getIntExtra("PageType", 1);
        this.pageFrom = getIntent().getIntExtra("PageFrom", 1);
        emptyAddress = getIntent().getBooleanExtra("empty_address", false);

        selectedCartInfo = getIntent().getParcelableExtra("selectedCartResponseInfo");

        supportEncode = getIntent().getBooleanExtra("isSupportEncode", false);

        countryCodes = getIntent().getParcelableArrayListExtra("countryCode");

        // A fresh load only starts the request. buildCountryCodeList runs right away on the null
        // or empty list, and the loaded names arrive later via onCountryCodesLoaded with request
        // code 13.
        if(countryCodes == null || countryCodes.size() == 0){
            getPresenter().model.loadCountryCodes();
        }
        countryCodeNames = AddressUtils.buildCountryCodeList(countryCodes);


        // From here on userAddress is never null, so the later null checks on it always pass. A
        // new address starts with the ids and names of an empty UserAddress.
        if (userAddress == null)
            userAddress = new UserAddress();

        addressInfo.currProvinceId = userAddress.getIdProvince();
        addressInfo.currCityId = userAddress.getIdCity();
        addressInfo.currAreaId = userAddress.getIdArea();
        addressInfo.currTownsId = userAddress.getIdTown();

        nameCode = userAddress.nameCode;
        addressPhone = userAddress.phone;


        email = userAddress.getEmail();


        // The third-level name is taken from getCountryName. putUserInfoExtra writes the area name
        // back into CountryName the same way.
        if (userAddress != null) {
            getSelectedGlobal().setIdProvince(userAddress.getIdProvince());
            getSelectedGlobal().setIdCity(userAddress.getIdCity());
            getSelectedGlobal().setIdArea(userAddress.getIdArea());
            getSelectedGlobal().setIdTown(userAddress.getIdTown());

            getSelectedGlobal().setProvinceName(userAddress.getProvinceName());
            getSelectedGlobal().setCityName(userAddress.getCityName());
            getSelectedGlobal().setAreaName(userAddress.getCountryName());
            getSelectedGlobal().setTownName(userAddress.getTownName());
            getSelectedGlobal().nameCode = userAddress.nameCode;
        }

        super.onCreate(savedInstanceState);

        // phoneChanged false for an edit makes the save decode the original mobile unless the user
        // replaces the phone; every other entry type treats the typed phone as new. A
        // "requestCode" extra of 1101 swaps the title for types 1, 2 and 5.
        switch (entryType) {
            case 2: {
                phoneChanged = false;
                Intent intent = getIntent();
                String content = getResources().getString(com.weltetia.common.R.string.edit_order_address_title_text_save);
                if(intent!=null && intent.getIntExtra("requestCode", 0)==1101) {
                    content = getResources().getString(R.string.bf);
                }
                titleText.setText(content);

                if (intentParameter != null) {
                    selectFromList = intentParameter.isSelect;
                }
                // 显示删除按钮
                if(intentParameter == null || intentParameter.isShowDeleteBtn){
                    titleTightText.setText(R.string.aw);
                    titleTightText.setVisibility(View.VISIBLE);
                    titleTightText.setOnClickListener(new DeleteAddressClickListener(this));
                }

                break;
            }
            case 1:
            case 5: {
                phoneChanged = true;
                Intent intent = getIntent();
                String content = getResources().getString(R.string.b2);
                if(intent!=null && intent.getIntExtra("requestCode", 0)==1101) {
                    content = getResources().getString(R.string.bk);
                }
                titleText.setText(content);
                break;
            }

            case 3: {
                phoneChanged = true;
                titleText.setText(com.weltetia.common.R.string.edit_order_address_title_text_save_as);
                break;
            }
            case 4: {
                phoneChanged = true;
                titleText.setText(R.string.dk);
                break;
            }
        }

        defaultAddrCheckBox.setOnCheckedChangeListener(new DefaultAddressCheckListener(this));
        defaultAddrCheckBox.setOnClickListener(new TrackSaveClickListener(this));

        // Every type except 1 is prefilled from userAddress, including 3, 4 and 5. isRegionFixed
        // becomes true only for a non-empty code without "66": "86" gives true, "66" gives false,
        // empty gives false.
        if (entryType != 1 && userAddress != null) {
            defaultCountryCode = userAddress.getCountryCode();
            isRegionFixed = TextUtils.isEmpty(defaultCountryCode) ? false :!defaultCountryCode.contains("66");
            // 取最后一个包含该区号的条目
            String matchedCode = "";
            if (!TextUtils.isEmpty(defaultCountryCode)) {
                for (String code : countryCodeNames) {
                    if (!TextUtils.isEmpty(code) && code.contains(defaultCountryCode)) {
                        matchedCode = code;
                    }
                }
            }
            if (!TextUtils.isEmpty(matchedCode)) {
                countryTextView.setText(matchedCode);
            }
            postCode = userAddress.postCode;
            receiverNameInput.setText(userAddress.getName());
            // The phone shown may be formatted or masked. This is why buildSubmitJson decodes the
            // stored mobile when phoneChanged is false.
            phoneInput.setText(PhoneFormatter.formatMobile(supportEncode, isRegionFixed, userAddress.getMobile(), phoneMaskSwitch));
            detailInput.setText(userAddress.getAddressDetail());
            postCodeInput.setText(userAddress.postCode);

            regionTextView.setText(userAddress != null
                    ? AddressUtils.joinAddress(userAddress.getProvinceName(),
                    userAddress.getCityName(),
                    userAddress.getCountryName(),
                    userAddress.getTownName())
                    : "");

            // A default address hides contentLayout. Otherwise IsDefaultAddr is false in this
            // branch, so the checkbox is set unchecked.
            isDefaultAddress = userAddress.IsDefaultAddr();
            if (userAddress.IsDefaultAddr()) {
                contentLayout.setVisibility(View.GONE);
            } else{
                defaultAddrCheckBox.setChecked(userAddress.IsDefaultAddr());
            }
        }
        // Captured after prefilling so the snapshot holds the loaded values rather than empty
        // inputs.
        initialForm = captureForm();
        if (!Constants.bAddEasyBuy && !Constants.bModifyEasyBuy) {
            if (Constants.bEasyBuy) {
                JSONObject jsonObject = new JSONObject();
                JSONArray sonArray = new JSONArray();
                try {
                    jsonObject.put("Id", Constants.easyBuyProdId);
                    jsonObject.put("num", String.valueOf(1));
                    sonArray.put(jsonObject);
                    skuJson = new JSONObject();
                    skuJson.put("TheSkus", sonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (selectedCartInfo != null) {
                skuJson = selectedCartInfo.toCheckedCartStr();
            }
        }
        // Runs once the form is filled; refreshSubmitButton calls it again later.
        triggerVerification();
        submitButton.setOnClickListener(confirmListener);
        countryTextView.setOnClickListener(phoneRegionListener);
        postCodeInput.setOnClickListener(postCodeListener);



        // All three tag buttons share one listener, which tells them apart by tag.
        tagButton1.setListener(tagListener);
        tagButton2.setListener(tagListener);
        tagButton3.setListener(tagListener);

        setUseBasePV(false);

        // New entries send "fromFillOrder_voice", e.g. "1_0" when opened from the fill-order page
        // without voice support; edits send only the voice flag.
        String pageId = null;
        String params = "";
        if(entryType == 1){
            boolean newaddrFromFillOrder = getIntent().getBooleanExtra("newaddrFromFillOrder",false);
            params = (newaddrFromFillOrder?"1":"0")
                    + "_"
                    + (supportVoice?"1":"0");
        }else{
            params = supportVoice?"1":"0";
        }
        // This repeats getPageIdForFlow for the page view id.
        pageId = (entryType == 1)?
                ((pageFrom == 1)?"NeworderAddressNewAdd":"MyJDMyAccountMyAddressNewAdd"):
                ((pageFrom == 1)?"NeworderAddressEdit":"MyJDMyAccountMyAddressEdit");

        // The base page view is turned off above, so this is the only page view sent for the
        // screen.
        JDMtaUtils.sendPagePv(this, this, params, pageId, shop_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves focus to the view with id dh, when the layout has one, each time the screen
        // resumes.
        final TextView mEditView = (TextView) findViewById(R.id.dh);
        if (mEditView != null) {
            mEditView.setFocusable(true);
            mEditView.requestFocus();
            mEditView.setFocusableInTouchMode(true);
        }
    }

    @Override
    public void refreshSubmitButton(){
        // Re-runs the same verification onCreate runs after prefilling.
        triggerVerification();
    }

    /**
     * 用户点击了保存按钮 提交到服务器
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(final View mSubmitBtn) {

            // Checks run in order name, phone, region, detail, and only the first failure shows
            // its toast. A fixed region accepts phones of 7 to 12 characters; otherwise exactly 9
            // or 10 are needed, so "0812345678" passes but "08123456" does not.
            boolean isNext = true;
            final String name = getTrimmedText(receiverNameInput);
            final String phone = getTrimmedText(phoneInput);
            final String addressDetail = getTrimmedText(detailInput);
            if (TextUtils.isEmpty(name)) {
                ToastUtils.shortToast(R.string.cn);
                isNext = false;
            } else if (TextUtils.isEmpty(phone)
                    || (
                       isRegionFixed ? (phone.length() < 7 || phone.length() > 12)
                            : (phone.length()!= 10 && phone.length()!= 9)
                    )
                    || !JdStringUtils.checkPhoneNumber(phone)) {
                isNext = false;
                ToastUtils.shortToast(R.string.cm);
            } else if (getSelectedGlobal() == null || getSelectedGlobal().getIdProvince() <= 0 || TextUtils.isEmpty(regionPart)) {

                ToastUtils.shortToast(R.string.cl);
                isNext = false;
            } else if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.shortToast(R.string.ch);
                isNext = false;
            }
            if (!isNext)
                return;
            // post delayed 避免重复提交
            mSubmitBtn.setEnabled(false);
            post(new Runnable() {
                @Override
                public void run() {
                    mSubmitBtn.setEnabled(true);
                }
            }, 2000);
            // collectInputs runs before submitWithMode, which builds the payload from the activity
            // fields rather than the views.
            collectInputs();
            if (mSubmitBtn == submitButton) {
                // Only submitButton starts a mode 0 save; a click from any other view only
                // validates and collects.
                mode = 0;
                submitWithMode(mode);
            }
        }
    };


    /**
     * The event key depends on order flow versus account flow and on new versus edit; the page id
     * comes from getPageIdForFlow.
     */
    static void trackPhoneRegionClick(EditOrderAddressActivityNew activity) {
        String pageId = activity.getPageIdForFlow();
        String key = activity.pageFrom == 1 ?
                (activity.entryType == 1 ? "NeworderAddrNew_PhoneRegion"
                        : "NeworderAddrEdit_PhoneRegion")
                : (activity.entryType == 1 ? "MyJDMyAddressNewAdd_PhoneRegion" :
                "NeworderAddrEdit_MyJD_PhoneRegion");
        activity.onClickEventWithPageId(key,"","",pageId);
    }

    static void trackPostCodeClick(EditOrderAddressActivityNew activity) {
        // This repeats the choice in getPageIdForFlow inline, giving the same four page ids.
        String pageId = activity.pageFrom == 1 ?
                (activity.entryType == 1 ? "NeworderAddressNewAdd"
                        : "NeworderAddressEdit")
                : (activity.entryType == 1 ? "MyJDMyAccountMyAddressNewAdd" :
                "MyJDMyAccountMyAddressEdit");
        activity.onClickEventWithPageId("Neworder_ClickPostCode","","",pageId);
    }

    static boolean isEditableEntry(EditOrderAddressActivityNew activity) {
        int type = activity.entryType;
        // True for entry types 1, 2 and 5; types 3 and 4 count only when the empty-address extra
        // was set.
        return type == 2 || type == 1 || type == 5 || activity.emptyAddress;
    }

    /**
     *  用户手动选择国际版编号回调
     */
    public StringCallback regionCallback = new StringCallback() {
        @Override
        public void onStringResult(String number) {
            // The selected dialog entry is reduced to its second word, which is sent only as the
            // event parameter.
            String value = AddressUtils.getSecondWord(number);
            trackRegionSelected(EditOrderAddressActivityNew.this, value);
        }
    };

    static void trackRegionSelected(EditOrderAddressActivityNew activity, String number) {
        String pageId = activity.getPageIdForFlow();
        // For an edit in the account flow the key is "NeworderAddrEdit_MyJD_Region", not a key
        // built from the new-address prefix.
        String key = activity.entryType == 1 ?
                (activity.pageFrom == 1 ?
                        "NeworderAddrNew_Region" : "MyJDMyAddressNewAdd_Region")
                : (activity.pageFrom == 1 ?
                "NeworderAddrEdit_Region" : "NeworderAddrEdit_MyJD_Region");
        activity.onClickEventWithPageId(key,number,"",pageId);

    }

    //选择国家区号View.OnClickListener
    View.OnClickListener phoneRegionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The click is tracked even when the list is empty, but the dialog opens only with at
            // least one country-code name.
            trackPhoneRegionClick(EditOrderAddressActivityNew.this);

            if(countryCodeNames != null && countryCodeNames.size() != 0){
                String title = getThisActivity().getResources().getString(R.string.dl);
                String mLeft = getThisActivity().getResources().getString(R.string.a5);
                String mRight = getThisActivity().getResources().getString(R.string.a8);
                final CheckListDialog mCheckDialog = ListDialogFactory.getInstance().createListDialog(getThisActivity(),
                        title, countryCodeNames, mLeft, mRight, regionCallback);
                // Preselects the entries that filterByCountryCode matches against
                // defaultCountryCode. The right button is handled by CheckDialogConfirmListener.
                HashMap<Integer, Object> position = AddressUtils.filterByCountryCode(countryCodeNames,defaultCountryCode);
                mCheckDialog.setDefaultSelectItem(position);
                mCheckDialog.setOnRightButtonClickListener(new CheckDialogConfirmListener(EditOrderAddressActivityNew.this,mCheckDialog));
                mCheckDialog.show();
            }
        }
    };

    /**
     * 邮编
     */
    View.OnClickListener postCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A postcode tap only sends the click event.
            trackPostCodeClick(EditOrderAddressActivityNew.this);
        }
    };

    public void putUserInfoExtra() {
        // Builds the address record returned to a caller without a server call; it is used by
        // entry type 4 and by request code 103.
        UserInfo user = new UserInfo();
        UserAddress addr = new UserAddress();
        addr.name = receiverName;
        // The same choice of mobile as buildSubmitJson, except that the mask switch is not checked
        // here.
        if(!phoneChanged && supportEncode){
            addr.mobile = JdStringUtils.getPhoneNumber(AddressUtil.decodeValueByCbc(userAddress.getMobile()));
        }else{
            addr.mobile = JdStringUtils.getPhoneNumber(receiverPhone);
        }


        addr.countryCode = countryCode;
        addr.idProvince = getSelectedGlobal().getIdProvince();
        addr.idCity = getSelectedGlobal().getIdCity();
        addr.idArea = getSelectedGlobal().getIdArea();
        addr.idTown = getSelectedGlobal().getIdTown();
        // Text fields are encoded when supportEncode is set, while region ids and flags stay raw.
        addr.where = DataEvent.encodeField(supportEncode,fullAddress);
        addr.addressDetail = DataEvent.encodeField(supportEncode,detailPart);
        addr.ProvinceName = DataEvent.encodeField(supportEncode,getSelectedGlobal().getProvinceName());
        addr.CityName = DataEvent.encodeField(supportEncode,getSelectedGlobal().getCityName());
        addr.CountryName = DataEvent.encodeField(supportEncode,getSelectedGlobal().getAreaName());
        addr.TownName = DataEvent.encodeField(supportEncode,getSelectedGlobal().getTownName());
        addr.isForeignOverSea = getSelectedGlobal().isForeignOverSea;

        addr.nameCode = getSelectedGlobal().nameCode;

        addr.isDefaultAddr = isDefaultAddress;

        addr.email = DataEvent.encodeField(supportEncode,email);
        addr.postCode = DataEvent.encodeField(supportEncode,postCode);
        // nameCode and countryCode are assigned twice; the later values, this.nameCode and countryCode,
        // are the ones kept.
        addr.areaCode = null;
        // nameCode and countryCode were already set above; these later assignments are the values
        // kept.
        addr.nameCode = nameCode;
        addr.countryCode = countryCode;
        // The identity card and id come from the original address. A positive addressId from an
        // add response then replaces the id.
        if(userAddress!=null) {
            addr.identityCard = userAddress.identityCard;
            addr.id = userAddress.id;
        }
        if (addressId > 0) {
            addr.id = addressId;
        }

        // 加上标签
        AddressTagInfo addressSelectedTag = buildSelectedTagInfo();
        ArrayList<AddressTagInfo> addressTagInfos = new ArrayList<AddressTagInfo>();
        addressTagInfos.add(addressSelectedTag);
        addr.ChoseAddressTagList = addressTagInfos;

        user.setUserAddress(addr);

        // Stored under the simple class name "UserInfo" in the result data.
        getJDData().putExtra(UserInfo.class.getSimpleName(), user);
    }

    @Override
    public void onCountryCodesLoaded(int requestCode, ArrayList<CountryCodeInfo> mCountryCodeList) {

        // Only request code 13 replaces the lists; a dialog built earlier keeps the names it was
        // given.
        switch (requestCode){
            case 13:
                countryCodes = mCountryCodeList;
                countryCodeNames = AddressUtils.buildCountryCodeList(countryCodes);
                break;
            default:
                break;
        }
    }


    @Override
    public void onAddressGlobalLoaded(AddressGlobal mAddressGlobal) {

    }

    @Override
    protected String getPageId() {
        // Unlike getPageIdForFlow, this ignores pageFrom and returns only the order-flow ids.
        String pageId = (entryType == 1) ? "NeworderAddressNewAdd" : "NeworderAddressEdit";
        return pageId;
    }

    @Override
    public void setupContentLayout(final RelativeLayout layoutBody) {
        // With no container, or when inflation fails, the method returns early and the checkbox
        // field is left unset.
        if (layoutBody == null) {
            return;
        }
        final View mParentView = ImageUtil.inflate(this, R.layout.w, null);
        if (mParentView == null) {
            return;
        }
        // The view is attached in a posted runnable, but the checkbox is looked up from the
        // inflated view at once, so it is usable before attachment.
        post(new Runnable() {
            @Override
            public void run() {
                layoutBody.addView(mParentView);
            }
        });
        defaultAddrCheckBox = (CheckBox) mParentView.findViewById(R.id.as);
    }

    @Override
    protected String getPageParams(boolean isClickCode) {
        // Returns the voice-input click key when isClickCode is true, otherwise the exposure key,
        // each for new or edit.
        String params = "";
        if(entryType == 1){
            params = isClickCode?"NeworderAddrNew_VoiceInput":"NeworderAddrNew_VoiceInputExpo";
        }else{
            params = isClickCode?"NeworderAddrEdit_VoiceInput":"NeworderAddrEdit_VoiceInputExpo";
        }
        return params;
    }

    @Override
    protected void initNoticeController() {
        // The controller receives this activity in both constructor arguments.
        noticeController = new SettlementNoticeController(this,this);
    }

    protected BasePresenter createPresenter() {
        // Shares the addressInfo instance with the presenter, so region changes made here are
        // visible to it.
        return new SaveAddressPresenter(this, addressInfo);
    }

    @Override
    public void onKeepOwnRegion() {
        // Re-submits keeping the user's region. For new addresses the event parameter is built
        // from the backup region, the detail and the last save result.
        mode = 2;
        submitWithMode(mode);
        if(entryType==1) {
            String pageId = "NeworderAddressNewAdd";
            String key = "NeworderAddrNew_UnMatchLocation_No";
            String parms = AddressUtils.buildRegionKey(getBackupGlobal(),detailPart,addressAllInfo);
            String ev = "";
            onClickEventWithPageId(key,parms,ev,pageId);
        }
    }

    @Override
    public void onAcceptSuggestedRegion() {
        // Re-submits with the server's real region copied into the form, then tracks the choice
        // for new addresses.
        mode = 1;
        submitWithMode(mode);
        if(entryType==1) {
            String pageId = "NeworderAddressNewAdd";
            String key = "NeworderAddrNew_UnMatchLocation_Yes";
            String parms = AddressUtils.buildRegionKey(getBackupGlobal(),detailPart,addressAllInfo);
            String ev = "";
            onClickEventWithPageId(key,parms,ev,pageId);
        }
    }

    @Override
    public void onChooseContactsEdit() {
        // Edit-page contact-picker event; the key and page id follow the order or account flow.
        if (pageFrom == 1) {
            onClickEventWithPageId("NeworderAddrEdit_ChooseContacts", "", "", "NeworderAddressEdit");
        } else {
            onClickEventWithPageId("NeworderAddrEdit_MyJD_ChooseContacts", "", "", "MyJDMyAccountMyAddressEdit");
        }
    }

    @Override
    public void onNewAddressBack() {
        // The fill-order flag is sent in the third argument here, not the second.
        String key = "NeworderAddrNew_Back";
        String parms = ""+getFromFillOrderFlag();
        String pageId = "NeworderAddressNewAdd";
        onClickEventWithPageId(key,"",parms,pageId);
    }

    @Override
    public void onChooseContactsNew() {
        // In the account flow the fill-order flag is left out and the event parameter is empty.
        String key = (pageFrom == 1)?"NeworderAddrNew_ChooseContacts":"MyJDMyAddressNewAdd_ChooseContacts";
        String parms = (pageFrom == 1)?""+getFromFillOrderFlag():"";
        String pageId = (pageFrom == 1)?"NeworderAddressNewAdd":"MyJDMyAccountMyAddressNewAdd";
        onClickEventWithPageId(key,"",parms,pageId);
    }

    @Override
    public void onThirdAreaSelected() {
        // Always tracked against the new-address page id, whatever the entry type.
        String key = "NeworderAddrNew_SelectThirdArea";
        String parms = ""+getFromFillOrderFlag();
        String pageId = "NeworderAddressNewAdd";
        onClickEventWithPageId(key,"",parms,pageId);
    }

    @Override
    public void onMismatchDialogShown() {
        // Sent when the region-mismatch dialog appears, before either re-submit choice.
        String key = "NeworderAddrNew_UnMatchLocation_Popup";
        String parms = "";
        String pageId = "NeworderAddressNewAdd";
        onClickEventWithPageId(key,parms,"",pageId);
    }

    /**
     * 保存地址结果回调
     */
    @Override
    public void onSaveResult(boolean success, AddressAllInfo results) {
        // Failures are ignored. addressAllInfo is stored before the null check, so a successful
        // null result clears it.
        if (!success)
            return;
        addressAllInfo = results;
        if (null == results)
            return;
        String message = "";
        boolean flag = false;
        // An add response also records addressId and puts it in the result data under "addressId".
        // A result of any other type keeps flag false and message "".
        if (results instanceof AddAddressAllInfo) {// 添加
            AddAddressResponseResult addAddressResult = ((AddAddressAllInfo) results).getAddAddress();
            flag = addAddressResult.Flag;
            message = addAddressResult.getMessage();
            addressId = addAddressResult.AddressId;
            getJDData().putExtra("addressId", addressId);
            if (flag && TextUtils.isEmpty(message)) {
                message = saveText;
            }

        } else if (results instanceof UpdateAddressAllInfo) {// 更新

            AddressResultResponse addressResultResponse = ((UpdateAddressAllInfo) results).getUpdateAddress();
            flag = addressResultResponse.Flag;
            message = addressResultResponse.getMessage();


            if (flag && TextUtils.isEmpty(message))
                message = saveText;
        }

        // The posted EditAddressResultTask gets the flag, the message and the raw result to finish
        // the save.
        post(new EditAddressResultTask(this, flag, message, results));

    }

    @Override
    public void onDeleteResult(DeleteAddress result) {
        // A successful delete sets result code -1001 and closes the screen; a failure only shows
        // its toast.
        if (result == null) {
            return;
        }
        boolean success = result.Flag;
        ToastUtils.shortToast(success ? getResources().getString(R.string.b0)
                : getResources().getString(R.string.az));
        if (success) {
            setResult(-1001);
            finish();
        }
    }


    @Override
    public void showAddressSelector() {
        // Tracked with the new-address page id after the base selector opens.
        super.showAddressSelector();
        String key = "NeworderAddrNew_SelectArea";
        String parms = ""+getFromFillOrderFlag();
        String pageId = "NeworderAddressNewAdd";
        onClickEventWithPageId(key,"",parms,pageId);
    }

    /**
     * 选择联系人、编辑地址页面的返回结果回调
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        if (Log.D) {
            Log.d(logTag, "requestCode -->> " + requestCode);
            Log.d(logTag, "resultCode -->> " + resultCode);
        }
        // The base handler runs first; results with no data are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if(data == null){
            return;
        }

        switch (requestCode) {
            // Request 1 is the contact picker. Only the first row is read, and a missing column
            // throws inside the try, leaving name and phone empty.
            case 1: {
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String phoneAndName = "";
                    ContentResolver resolver = getContentResolver();
                    Cursor cursor = null;
                    // The phone length limit depends on the region type: 2 (12 digits) when the
                    // region is fixed to a non-"66" code, 1 (10 digits) otherwise.
                    int countryType = isRegionFixed?2:1;
                    String contactName = "";
                    String contactPhone = "";
                    try {
                        cursor = resolver.query(uri, null, null, null, null);
                        if (cursor != null && cursor.getCount() >= 1) {
                            if (cursor.moveToFirst()) {
                                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                                contactPhone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                contactPhone = JumpHelper.formatPhoneNumber(contactPhone,countryType,0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {

                            try {
                                cursor.close();
                                cursor = null;
                            } catch (Exception e) {
                            }

                        }
                    }
                    // Name and phone are joined as "phone|name". Example: "0812345678" and "Ann"
                    // give "0812345678|Ann", while two empty values give "|", of length 1, which
                    // clears both inputs and shows the first toast.
                    contactName = contactName == null ? "" : contactName;
                    contactPhone = contactPhone == null ? "" : contactPhone;
                    phoneAndName = contactPhone.trim()  + "|" + contactName.trim();
                    if (TextUtils.isEmpty(phoneAndName) || phoneAndName.length() == 1 || TextUtils.isEmpty(phoneAndName) || AddressUtils.matchAddressFormat(phoneAndName)) {
                        receiverNameInput.setText("");
                        phoneInput.setText("");
                        phoneChanged = true;
                        String msg;
                        if (TextUtils.isEmpty(phoneAndName) || phoneAndName.length() == 1) {
                            msg = getString(R.string.bs);
                            ToastUtils.shortToast(msg);
                        } else if (TextUtils.isEmpty(phoneAndName)) {
                            msg = getString(R.string.bt);
                            ToastUtils.shortToast(msg);
                        } else if (AddressUtils.matchAddressFormat(phoneAndName)) {
                            // A joined value that matchAddressFormat accepts clears the inputs and
                            // shows the invalid-phone toast.
                            ToastUtils.shortToast(getString(R.string.cm));
                        }
                    } else if (!TextUtils.isEmpty(phoneAndName)) {
                        // Splits at the first "|". The phone is set only when getPhoneNumber
                        // yields text, and the name is blanked when it contains the phone, such as
                        // a contact saved under its own number.
                        int pSeparatorIndex = phoneAndName.indexOf("|");
                        String phone = phoneAndName.substring(0, pSeparatorIndex);
                        String name = phoneAndName.substring(pSeparatorIndex + 1, phoneAndName.length());
                        String phoneNumber = JdStringUtils.getPhoneNumber(phone);
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            phoneInput.setText(phoneNumber);
                            phoneChanged = true;
                        }
                        name = !TextUtils.isEmpty(phone) && name.contains(phone) ? "" : name;
                        receiverNameInput.setText(name);
                    }
                }
                break;
            }
            case 103: {
                // On RESULT_OK the form is returned with result code 1000.
                if (resultCode == RESULT_OK) {
                    // Returns the form like entry type 4 does, but the activity is not finished
                    // here.
                    putUserInfoExtra();
                    setJDResult(1000);
                }
                break;
            }


            default:
                break;

        }
    }

    protected BaseNavigator createNavigator() {
        // No navigator is supplied for this screen.
        return null;
    }

    /**
     * The progress hooks do nothing, and isRetain reports false.
     */
    public void hideProgress() {
    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {
    }

}

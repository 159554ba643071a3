package com.weltetia.global.bundles.address.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.address.core.activity.NewAddressBaseActivity;
import com.jd.lib.address.core.view.ReceiptListView;
import com.jd.lib.address.core.view.ToggleableRadioButton;
import com.jd.lib.address.core.view.ViewDialog;
import app.address.callback.AddressInputWatcher;
import address.presenter.AddressBasePresenter;
import address.view.AddressBaseView;
import app.address.base.core.module.util.KeyboardStateObserver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.AddressInfo;
import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressRegion;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.entity.settlement.NewAddressIntentParameter;
import com.weltetia.common.ui.JDAddressSelectView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.JDAddressSelectViewHelper;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.global.bundles.address.util.InputLimitToast;
import com.weltetia.global.bundles.address.view.JDClearEditText;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新 地址添加基类
 */
public abstract class NewAddressBaseActivityNew<BP extends AddressBasePresenter, BN extends BaseNavigator>
        extends NewAddressBaseActivity<BP, BN> implements AddressBaseView {

    protected boolean showLocation;
    protected int addressPageType;
    protected NewAddressIntentParameter intentParameter;
    protected int entryType;// 1 为定位入口
    protected boolean supportVoice;
    protected CoordinateToRegion coordinateRegion; //定位返回的地址
    ViewDialog bottomDialog;
    private AddressGlobal thirdPartyAddress; // 三方地址

    protected int pageFrom;
    protected int mode = 0;
    protected UserAddress userAddress;

    protected AddressInputWatcher addressListener;

    protected Button submitButton;
    protected TextView titleText;
    protected TextView titleTightText;

    private TextView hintTextView;//提示
    protected EditText receiverNameInput;
    protected EditText phoneInput;

    protected JDClearEditText postCodeInput;
    protected TextView regionTextView;

    protected TextView countryTextView;

    protected String nameCode;
    protected String addressPhone;
    protected String extraInfo;
    protected JDClearEditText detailInput;
    protected ReceiptListView suggestionList;
    protected View suggestionContainer;
    protected RelativeLayout contentLayout;

    protected ToggleableRadioButton tagButton1;
    protected ToggleableRadioButton tagButton2;
    protected ToggleableRadioButton tagButton3;
    protected ArrayList<AddressTagInfo> tagList;
    protected View tagLayout;

    protected View areaSelectRow;
    protected View locateRow;
    ClipboardManager clipboardManager;

    private int provinceId;
    private int cityId;
    private int areaId;
    private String provinceName;
    private String cityName;
    private String areaName;
    protected String regionPart;
    protected String detailPart;
    private boolean hasNextLevel;


    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    if (mClipboardTip != null) {
                        mClipboardTip.setVisibility(View.VISIBLE);
                    }
                }
            };

    private LinearLayout mClipboardTip;

    protected String locationKeyword;

    String logTag = this.getClass().getSimpleName();
    public static final String TAG = NewAddressBaseActivityNew.class.getSimpleName();

   protected boolean predictionEnabled = false;

    protected String lastKeyword = "";

    /**
     * 当前地址
     */
    protected AddressGlobal currentAddressGlobal = new AddressGlobal();
    protected AddressGlobal selectedGlobal = new AddressGlobal();
    protected AddressGlobal backupGlobal = new AddressGlobal();
    /** 省市区选择器使用的地址数据 */
    protected JDAddress addressInfo = new JDAddress();
    private JDAddressSelectViewHelper addressSelectViewHelper;
    private JDAddressSelectView addressSelectView;

    private MySimpleAdapter adapter;
    public ArrayList<GisAutoAddress.PredictionsBean> predictionList = new ArrayList<>();

    String lastQuery = "";

    private int guideResId = 0;

    private String guideKey = "";

    private ViewGroup guideContainer;

    private FrameLayout guideView;

    private void checkOverseaFlags() {
        if (currentAddressGlobal.isForeignOverSea) {
        }
        if (currentAddressGlobal.isGangAoTai) {
        }
    }

    final void clearSelectedRegion() {
        if (addressInfo == null) {
            return;
        }
        addressInfo.setCurrProviceAddressAreas(null);
        addressInfo.setCurrCityAddressAreas(null);
        addressInfo.setCurrAreaAddressAreas(null);
        addressInfo.setCurrTownsAddressAreas(null);
        addressInfo.currProvinceId = 0;
        addressInfo.currCityId = 0;
        addressInfo.currAreaId = 0;
        addressInfo.currTownsId = 0;
    }

    private void refreshAddressViews() {
        String postCode = addressInfo != null && addressInfo.getCurrAreaAddressAreas() != null ? addressInfo.getCurrAreaAddressAreas().postCode : null;
        if (bottomDialog != null){
            post(new DelayedActionRunnable(this));
        }
        clearSelectedRegion();
        if (addressInfo != null) {
            currentAddressGlobal = addressInfo.getAddressGlobal();
            if (currentAddressGlobal == null) {
                return;
            }
            syncAddressGlobal(currentAddressGlobal);
            onAddressGlobalLoaded(currentAddressGlobal);
            String region = AddressUtils.fullRegionName(addressInfo.getAddressGlobal());

            if (!TextUtils.isEmpty(currentAddressGlobal.postCode)) {
                setTextIfPresent(regionTextView, region);
            }
            setTextIfPresent(postCodeInput, currentAddressGlobal.postCode);
        }
    }

    private boolean isLevelComplete() {
        return false;
    }

    final void confirmExit() {
        FormSnapshot current = captureForm();
        if (!initialForm.equals(current)) {
            JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, getString(R.string.a6), getString(R.string.a5),getString(R.string.a7));
            jdDialog.setCanceledOnTouchOutside(true);
            DialogButtonClickListener clickListener = new DialogButtonClickListener(this, jdDialog);
            jdDialog.setOnRightButtonClickListener(clickListener);
            jdDialog.setOnLeftButtonClickListener(clickListener);
            jdDialog.show();
        } else {
            setJDResult(-1000);
            finish();
        }
    }

    static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 检查字符长度 收件人
     *
     * @param s 检查字符文本
     */
    static void checkNameLength(NewAddressBaseActivityNew addressBaseActivityNew, CharSequence s) {
        if (Log.D) {
            Log.d(addressBaseActivityNew.logTag, "updateTextChanged userName ==" + s.length());
        }
        if (!TextUtils.isEmpty(s) && s.length() >= 85) {
            InputLimitToast.showLengthWarning(addressBaseActivityNew, addressBaseActivityNew.receiverNameInput, s, 1, false);
        }
    }

    private ArrayList<AddressBaseMode> convertAreas(ArrayList<AddressInfo.AddressAreas> areas) {
        if (areas == null) {
            return new ArrayList<AddressBaseMode>();
        }
        ArrayList<AddressBaseMode> list = new ArrayList<>();
        for (AddressInfo.AddressAreas area : areas) {
            AddressBaseMode newAreas = new AddressBaseMode();
            if (area != null) {
                newAreas.id = area.Id + "";
                newAreas.name = area.getName();
                newAreas.isForeignOverSea = area.isForeignOverSea;
                newAreas.isGangAoTai = area.isGangAoTai;
                newAreas.areaCode = area.areaCode;
                newAreas.nameCode = area.nameCode;
                list.add(newAreas);
            }
        }
        return list;
    }

    private void bindTagButton(ToggleableRadioButton button, AddressTagInfo tag, boolean checked) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setTag(tag.value);
            button.setText(tag.tagTxt);
            button.setChecked(checked);
        }
    }

    public static class FormSnapshot {
        String receiverName = "";
        String receiverPhone = "";
        String regionText = "";
        String detailText = "";

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FormSnapshot) {
                FormSnapshot snapshot = (FormSnapshot) obj;
                if (!receiverName.equals(snapshot.receiverName.trim())) {
                    return false;
                }
                if (!receiverPhone.equals(snapshot.receiverPhone.trim())) {
                    return false;
                }
                if (!regionText.equals(snapshot.regionText.trim())) {
                    return false;
                }
                if (!detailText.equals(snapshot.detailText.trim())) {
                    return false;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 同步地址数据到选中及备份的地址对象
     */
    private void syncAddressGlobal(AddressGlobal global) {
        if (global == null) {
            return;
        }
        if (global != null) {
            getSelectedGlobal().setProvinceName(global.getProvinceName());
            getSelectedGlobal().setCityName(global.getCityName());
            getSelectedGlobal().setAreaName(global.getAreaName());
            getSelectedGlobal().setTownName(global.getTownName());
            getSelectedGlobal().setIdProvince(global.getIdProvince());
            getSelectedGlobal().setIdCity(global.getIdCity());
            getSelectedGlobal().setIdArea(global.getIdArea());
            getSelectedGlobal().setIdTown(global.getIdTown());
            getSelectedGlobal().isForeignOverSea = global.isForeignOverSea;
            getSelectedGlobal().isGangAoTai = global.isGangAoTai;
            getSelectedGlobal().areaCode = global.areaCode;
            getBackupGlobal().setProvinceName(global.getProvinceName());
            getBackupGlobal().setCityName(global.getCityName());
            getBackupGlobal().setAreaName(global.getAreaName());
            getBackupGlobal().setTownName(global.getTownName());
            getBackupGlobal().setIdProvince(global.getIdProvince());
            getBackupGlobal().setIdCity(global.getIdCity());
            getBackupGlobal().setIdArea(global.getIdArea());
            getBackupGlobal().setIdTown(global.getIdTown());
            getBackupGlobal().isForeignOverSea = global.isForeignOverSea;
            getBackupGlobal().nameCode = global.nameCode;
            getBackupGlobal().isGangAoTai = global.isGangAoTai;
            getBackupGlobal().areaCode = global.areaCode;
        }
        // 同步到 addressInfo
        if (addressInfo != null) {
            addressInfo.setAddressGlobal(global);
        }
    }

    protected FormSnapshot initialForm = new FormSnapshot();

    /**
     * 收集用户输入的地址字段数据
     */
    protected void collectInputs() {
        receiverName = getTrimmedText(receiverNameInput);
        receiverPhone = getTrimmedText(phoneInput);
        countryCode = AddressUtils.getSecondWord(countryTextView.getText().toString());
        postCode = getTrimmedText(postCodeInput);
        if (mode != 1) {
            regionPart = getTrimmedText(regionTextView);
            detailPart = getTrimmedText(detailInput);
            StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(regionPart) ? "" : regionPart);
            sb.append(TextUtils.isEmpty(detailPart) ? "" : detailPart);
            fullAddress = sb.toString();
        }
    }

    public abstract void onAddressGlobalLoaded(AddressGlobal global);

    public abstract void onChooseContactsEdit();

    public abstract void onNewAddressBack();

    public abstract void onChooseContactsNew();

    public abstract void onThirdAreaSelected();

    public abstract void onMismatchDialogShown();

    /**
     * 获取选中的地址对象，为空则创建
     */
    protected AddressGlobal getSelectedGlobal() {
        if (selectedGlobal == null) {
            selectedGlobal = new AddressGlobal();
        }
        return selectedGlobal;
    }

    /**
     * 捕获当前表单数据快照
     */
    protected FormSnapshot captureForm() {
        FormSnapshot snapshot = new FormSnapshot();
        snapshot.receiverName = getTrimmedText(receiverNameInput);
        snapshot.receiverPhone = getTrimmedText(phoneInput);
        snapshot.regionText = getTrimmedText(regionTextView);
        snapshot.detailText = getTrimmedText(detailInput);
        return snapshot;
    }

    /**
     * 获取备份的地址对象，为空则创建
     */
    protected AddressGlobal getBackupGlobal() {
        if (backupGlobal == null) {
            backupGlobal = new AddressGlobal();
        }
        return backupGlobal;
    }

    public View getAddressSelectView() {
        return addressSelectView;
    }

    /**
     * 拼接地址描述字符串
     * @param addrType 前缀
     * @param hasInitialAddr 写入 1 或 0
     * @param existingAddr 用于提取省市区名称的地址对象
     */
    protected String buildAddressKey(String addrType, boolean hasInitialAddr, AddressGlobal existingAddr) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(addrType)) {
            sb.append(addrType).append("_");
        }
        sb.append(hasInitialAddr ? 1 : 0).append("_");
        sb.append("NULL").append("_");
        sb.append("NULL").append("_");
        sb.append("NULL").append("_");
        sb.append("NULL").append("_");
        // 省市区信息
        if (existingAddr != null) {
            sb.append(TextUtils.isEmpty(existingAddr.getProvinceName()) ? "NULL" : existingAddr.getProvinceName()).append("-");
            sb.append(TextUtils.isEmpty(existingAddr.getCityName()) ? "NULL" : existingAddr.getCityName()).append("-");
            sb.append(TextUtils.isEmpty(existingAddr.getAreaName()) ? "NULL" : existingAddr.getAreaName()).append("-");
            sb.append(TextUtils.isEmpty(existingAddr.getTownName()) ? "NULL" : existingAddr.getTownName());
        } else {
            sb.append("NULL-NULL-NULL-NULL");
        }
        sb.append("_");
        // 详细地址（detailPart）
        if (!TextUtils.isEmpty(detailPart)) {
            sb.append(detailPart);
        } else {
            sb.append("NULL");
        }
        return sb.toString();
    }

    /**
     * 刷新地址预测列表
     */
    @Override
    public void onPredictionsLoaded(boolean success, GisAutoAddress response) {
        if (!success) {
            if (suggestionList != null) {
                suggestionList.setVisibility(View.GONE);
                suggestionContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (response == null || !predictionEnabled) {
            return;
        }

        try {
            List<GisAutoAddress.PredictionsBean> predictions = response.getPredictions();
            if (Log.D) {
                Log.d(logTag, "联想地址：size = " + predictions.size());
            }
            if (predictions.size() == 0) {
                suggestionList.setVisibility(View.GONE);
                suggestionContainer.setVisibility(View.GONE);
                return;
            }
            boolean isDetailEmpty = (detailInput == null || detailInput.getText() == null || detailInput.getText().length() == 0);
            if (isDetailEmpty) {
                suggestionList.setVisibility(View.GONE);
                suggestionContainer.setVisibility(View.GONE);
                return;
            }
            if (adapter != null) {
                predictionList.clear();
                predictionList.addAll(predictions);
                adapter.notifyDataSetChanged();
            }
            ViewGroup.LayoutParams layoutParams = suggestionList.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.height = (DPIUtil.getHeight() >> 2) + DPIUtil.dip2px(40.0f);
            suggestionList.setLayoutParams(params);
            suggestionList.setVisibility(View.VISIBLE);
            suggestionContainer.setVisibility(View.VISIBLE);
            suggestionList.setOnItemClickListener(new AutoCompleteItemClickListener(this));
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定位回调
     */
    @Override
    public void onRegionLocated(boolean success, CoordinateToRegion region) {
        if (success) {
            if (region.code != 0) {
                setLocateRowVisible(true);
            } else {
                setLocateRowVisible(region.isCloseLocateCity);
            }
        } else {
            setLocateRowVisible(true);
        }
    }

    @Override
    public void onLoadStatus(int status) {
        // 供子类覆写
    }

    /**
     * 安全读取 TextView 文本
     */
    protected String getTrimmedText(TextView view) {
        if (view == null) {
            return "";
        }
        return view.getText() != null ? view.getText().toString().trim() : "";
    }

    @Override
    public void setLocateRowVisible(boolean visible) {
        if (!visible) {
            post(new Runnable() {
                @Override
                public void run() {
                    locateRow.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public abstract void refreshSubmitButton();

    /**
     * 显示地址选择器
     */
    public void showAddressSelector() {
        post(new Runnable() {
            @Override
            public void run() {
                bottomDialog = new ViewDialog(NewAddressBaseActivityNew.this, R.style.a, R.layout.d);
                bottomDialog.setAnimStyle(com.weltetia.common.R.style.AddressBottomToTopAnim);
                bottomDialog.show(true);

                LinearLayout bllay = (LinearLayout) bottomDialog.getView().findViewById(R.id.aj);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int height = DPIUtil.getHeight();
                params.height = (int) (height * 0.5);
                if (bllay != null) {
                    bllay.setLayoutParams(params);
                }

                addressSelectViewHelper = new JDAddressSelectViewHelper(NewAddressBaseActivityNew.this, 3);
                addressSelectViewHelper.setOnAddressListener(new JDAddressSelectViewHelper.OnAddressListener() {
                    @Override
                    public void onSelectCompleted(int addressLvl, AddressGlobal completeAddress, boolean isComplete) {
                        addressInfo.setAddressGlobal(completeAddress);
                        checkOverseaFlags();
                        refreshAddressViews();
                    }

                    @Override
                    public void onAddressSelected(int addressLvl, AddressGlobal addressCurr) {
                    }

                    @Override
                    public void onLoadAddressed(boolean isOnline, boolean isSuccess, JDAddressSelectViewHelper.AddressEntity entity) {
                    }

                    @Override
                    public void onClose() {
                    }
                });
                addressSelectView = (JDAddressSelectView) addressSelectViewHelper.getView();
                JDAddress info = addressInfo;
                AddressGlobal initialAddress = info != null ? info.getAddressGlobal() : null;
                if (initialAddress != null && initialAddress.getIdProvince() <= 0) {
                    initialAddress = null;//不回显数据，从省开始选择
                }
                String msg = "";
                String url = "";
                if (intentParameter != null) {
                    msg = intentParameter.getUserInfoCommon().getAreaExplainMsg();
                    url = intentParameter.getUserInfoCommon().getAreaExplainUrl();
                }
                if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)) {
                    addressSelectViewHelper.showThreeAddress(initialAddress, msg, url);
                } else {
                    addressSelectViewHelper.showThreeAddress(initialAddress);
                }
                if (bllay != null) {
                    bllay.removeAllViews();
                    if (getAddressSelectView() != null) {
                        bllay.addView(getAddressSelectView());
                    }
                }
                LinearLayout btn = (LinearLayout) bottomDialog.getView().findViewById(R.id.al);
                if (btn != null) {
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addressInfo.setAddressGlobal(currentAddressGlobal);
                            postRefreshAddress(NewAddressBaseActivityNew.this);
                        }
                    });
                }
            }
        });
    }

    static void postRefreshAddress(NewAddressBaseActivityNew activity) {
        if (activity.bottomDialog != null){
            activity.post(new DelayedActionRunnable(activity));
        }
    }

    protected void showAreaError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        post(new ShowDialogRunnable(this, msg));
    }

    // 实体属性
    protected String fullAddress;
    protected String receiverName;
    protected String receiverPhone;
    protected String countryCode;
    protected String postCode;

    /**
     * 应用区域 ID 到地址对象
     */
    protected void applyRegionIds() {
        getSelectedGlobal().setIdProvince(provinceId);
        getSelectedGlobal().setIdCity(cityId);
        getSelectedGlobal().setIdArea(areaId);
        getSelectedGlobal().setIdTown(0);
        getSelectedGlobal().setProvinceName(provinceName);
        getSelectedGlobal().setCityName(cityName);
        getSelectedGlobal().setAreaName(areaName);
        getSelectedGlobal().setTownName(null);
    }

    /**
     * 空安全的设置 TextView 文本
     */
    protected void setTextIfPresent(TextView view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                view.setText(text);
            }
        });
    }

    protected void triggerVerification() {

        if (Log.D) {
            Log.d(logTag, " verification ");
        }

        if (submitButton == null) {
            return;
        }



        post(new Runnable() {
            @Override
            public void run() {
                collectInputs();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 1000:
                coordinateRegion = (CoordinateToRegion) data.getSerializableExtra(CoordinateToRegion.class.getSimpleName());
                if (coordinateRegion != null && coordinateRegion.getAddress() != null) {
                    AddressRegion addr = coordinateRegion.getAddress();
                    AddressGlobal global = new AddressGlobal();
                    global.setIdProvince(addr.getProvince().id);
                    global.setProvinceName(addr.getProvince().getName());
                    global.setIdCity(addr.getCity().id);
                    global.setCityName(addr.getCity().getName());
                    global.setIdArea(addr.getArea().id);
                    global.setAreaName(addr.getArea().getName());
                    global.setIdTown(addr.getTown().id);
                    global.setTownName(addr.getTown().getName());
                    global.setAddressDetail(addr.getAddressDetail());
                    String region = AddressUtils.fullRegionName(global);
                    setTextIfPresent(regionTextView, region);
                    setTextIfPresent(detailInput, addr.getAddressDetail());
                    syncAddressGlobal(global);
                }
                break;
            case 1001:
                NearBySearchModel address = (NearBySearchModel) data.getSerializableExtra("NearBySearchModel");
                if (address != null && address.getAddressModel() != null) {
                    String provinceName = address.getAddressModel().getProvinceName();
                    String cityName = address.getAddressModel().getCityName();
                    String areaName = address.getAddressModel().getAreaName();
                    String addrDetail = address.getName();
                    String addrPostCode = address.getAddressModel().getZipCode();
                    /* 更新 regionTextView 数据 */
                    this.areaName = areaName;
                    this.cityName = cityName;
                    this.provinceName = provinceName;
                    this.areaId = address.getAddressModel().getAreaId();
                    this.cityId = address.getAddressModel().getCityId();
                    this.provinceId = address.getAddressModel().getProvinceId();
                    this.postCode = addrPostCode;
                    applyRegionIds();
                    String region = areaName + "," + cityName + "," + provinceName;
                    regionTextView.setText(region);
                    detailInput.setText(addrDetail);
                    postCodeInput.setText(addrPostCode);
                    selectedGlobal.postCode = addrPostCode;
                }
                break;
            default:
                break;
        }
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        if (Log.D) {
            Log.d(logTag, " onCreate  ---> new  : ");
        }

        Intent intent = getIntent();
        if (intent != null) {
            showLocation = intent.getBooleanExtra("show_location", false);
            addressPageType = intent.getIntExtra("addressPageType", 0);
            intentParameter = (NewAddressIntentParameter) intent.getParcelableExtra("userAddressParameter");
            //收货人标签页
            tagList = intent.getParcelableArrayListExtra("addressTagList");
            supportVoice = intent.getBooleanExtra("isSupportVoice", false);
            intent.getBooleanExtra("isSupportEncode", false);
            phoneMaskSwitch = intent.getStringExtra("phoneMaskSwitch");
            //三方地址
            thirdPartyAddress = (AddressGlobal) intent.getSerializableExtra("hasThirdAddress");


        }
        /*** 初始化View ***/
        submitButton = (Button) findViewById(R.id.au);
        receiverNameInput = (EditText) findViewById(R.id.di);
        phoneInput = (EditText) findViewById(R.id.dg);
        titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
        titleTightText = (TextView) findViewById(com.weltetia.common.R.id.common_title_tight_textView);
        hintTextView = (TextView) findViewById(R.id.ck);

        if (pageFrom == 2) {
            submitButton.setText(R.string.bn);
        }

        tagButton1 = (ToggleableRadioButton) findViewById(R.id.en);
        tagButton2 = (ToggleableRadioButton) findViewById(R.id.eo);
        tagButton3 = (ToggleableRadioButton) findViewById(R.id.ep);
        tagLayout = findViewById(R.id.er);

        findViewById(R.id.ba);
        findViewById(R.id.bf);
        postCodeInput = (JDClearEditText) findViewById(R.id.bu);

        regionTextView = (TextView) findViewById(R.id.dn);
        detailInput = (JDClearEditText) findViewById(R.id.be);
        countryTextView = (TextView) findViewById(R.id.dt);
        // 需要设定 ReceiptListView 参照物滚动父级 ScrollView
        suggestionList = (ReceiptListView) findViewById(R.id.bc);
        suggestionList.setParent((ScrollView) findViewById(R.id.b0));
        suggestionContainer = findViewById(R.id.bd);

        contentLayout = (RelativeLayout) findViewById(R.id.dc);

        findViewById(R.id.dd);
        CheckBox defaultAddressCheckBox = (CheckBox) findViewById(R.id.as);
        areaSelectRow = findViewById(R.id.av);

        locateRow = findViewById(R.id.ay);
        locateRow.setVisibility(View.GONE);
        findViewById(R.id.b_);
        findViewById(R.id.bb);
        findViewById(R.id.a3);

        mClipboardTip = (LinearLayout) findViewById(R.id.cg);
        setupContentLayout(contentLayout);


        hintTextView.setVisibility(View.GONE);

        /*******添加事件的监听**********/
        hintTextView.setOnClickListener(new SearchEntryClickListener(this));
        areaSelectRow.setOnClickListener(new ContactsPermissionClickListener(this));
        regionTextView.setOnClickListener(new ConfirmClickListener(this));
        locateRow.setOnClickListener(new LocationPermissionClickListener(this));

        receiverNameInput.setOnTouchListener(phoneTouchListener);
        phoneInput.setOnTouchListener(phoneTouchListener);

        //监听文本输入框
        regionTextView.addTextChangedListener(regionTextWatcher);

        // 搜索联想
        addressListener = new SearchInputWatcher(this);
        post(new ShowInputRunnable(this), 500);
        ImageView titleBack = (ImageView) findViewById(com.weltetia.common.R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new KeyboardHideClickListener(this));

        /*****************************************/
        FieldTextWatcher watchName = new FieldTextWatcher(R.id.di);
        FieldTextWatcher watchPhone = new FieldTextWatcher(R.id.dg);

        // 收件人 监听文本长度显示
        receiverNameInput.addTextChangedListener(watchName);
        receiverNameInput.setFilters(new InputFilter[]{emojiFilter});
        // 详细地址 过滤特殊字符
        detailInput.setFilters(new InputFilter[]{emojiFilter});
        // 手机号码 监听文本长度显示
        phoneInput.addTextChangedListener(watchPhone);

        if (userAddress != null) {
            if (currentAddressGlobal != null) {
                currentAddressGlobal.setId(userAddress.id);
                currentAddressGlobal.setIdProvince(userAddress.getIdProvince());
                currentAddressGlobal.setIdCity(userAddress.getIdCity());
                currentAddressGlobal.setIdArea(userAddress.getIdArea());
                currentAddressGlobal.setIdTown(userAddress.getIdTown());
                currentAddressGlobal.setProvinceName(userAddress.getProvinceName());
                currentAddressGlobal.setCityName(userAddress.getCityName());
                currentAddressGlobal.setAreaName(userAddress.getCountryName());
                currentAddressGlobal.setTownName(userAddress.getTownName());
                currentAddressGlobal.isForeignOverSea = userAddress.isForeignOverSea;
                currentAddressGlobal.isGangAoTai = userAddress.isGangAoTai;
                currentAddressGlobal.areaCode = userAddress.areaCode;
                currentAddressGlobal.nameCode = userAddress.nameCode;
                // 同步到 addressInfo，供三级地址选择器预填充初始地址
                addressInfo.setAddressGlobal(currentAddressGlobal);
                if (thirdPartyAddress != null && !TextUtils.isEmpty(thirdPartyAddress.postCode)) {
                    setTextIfPresent(postCodeInput, thirdPartyAddress.postCode);
                    setTextIfPresent(regionTextView,  thirdPartyAddress.getAreaName() + "," + thirdPartyAddress.getCityName() + "," + thirdPartyAddress.getProvinceName());
                    setTextIfPresent(detailInput, thirdPartyAddress.getAddressDetail());
                    provinceId = thirdPartyAddress.getIdProvince();
                    provinceName = thirdPartyAddress.getProvinceName();
                    cityId = thirdPartyAddress.getIdCity();
                    cityName = thirdPartyAddress.getCityName();
                    areaId = thirdPartyAddress.getIdArea();
                    areaName = thirdPartyAddress.getAreaName();
                    postCode = thirdPartyAddress.postCode;
                    applyRegionIds();
                }
            }
        }
        if (userAddress != null && (userAddress.isAreaWrong || userAddress.getIsNoIdTown())) { // 地址出现问题
            showAddressSelector();
        }
        // 显示
        if (tagList == null || tagList.isEmpty()) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            for (AddressTagInfo tag : tagList) {
                if (tag == null) {
                    continue;
                }
                String selectedTag = "";
                if (userAddress != null && userAddress.ChoseAddressTagList != null && !userAddress.ChoseAddressTagList.isEmpty()) {
                    AddressTagInfo selected = userAddress.ChoseAddressTagList.get(0);
                    if (selected != null) {
                        selectedTag = selected.value;
                    }
                }
                if (!TextUtils.isEmpty(tag.value) && !TextUtils.isEmpty(tag.tagTxt) && TextUtils.equals(tag.value, "1")) {
                    bindTagButton(tagButton1, tag, TextUtils.equals(tag.value, selectedTag));
                } else if (!TextUtils.isEmpty(tag.value) && !TextUtils.isEmpty(tag.tagTxt) && TextUtils.equals(tag.value, "2")) {
                    bindTagButton(tagButton2, tag, TextUtils.equals(tag.value, selectedTag));
                } else if (!TextUtils.isEmpty(tag.value) && !TextUtils.isEmpty(tag.tagTxt) && TextUtils.equals(tag.value, "3")) {
                    bindTagButton(tagButton3, tag, TextUtils.equals(tag.value, selectedTag));
                }
            }
        }

        if (areaSelectRow != null) {
            SimpleDraweeView icon = (SimpleDraweeView) areaSelectRow.findViewById(R.id.b1);
            TextView text = (TextView) areaSelectRow.findViewById(R.id.b2);
            String label = getString(R.string.b7);
            if (text != null && !TextUtils.isEmpty(label)) {
                post(new SetTextRunnable(this, text, label));
            }
            if (icon != null) {
                post(new SetImageResourceRunnable(this,icon, R.drawable.am));
            }
        }

        if (locateRow != null) {
            boolean isGpsOrNetworkOpen = false;
            if (entryType == 1 && showLocation) {
                try {
                    LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSEnabled = locationManager
                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetworkEnabled = locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    isGpsOrNetworkOpen = (isGPSEnabled || isNetworkEnabled);
                } catch (SecurityException localSecurityException) {
                    isGpsOrNetworkOpen = false;
                }
                if (isGpsOrNetworkOpen) { // 定位打开才定位
                    getPresenter().model.locateRegion();
                    SimpleDraweeView icon = (SimpleDraweeView) locateRow.findViewById(R.id.b1);
                    TextView text = (TextView) locateRow.findViewById(R.id.b2);
                    String label = getString(R.string.c9);
                    if (text != null && !TextUtils.isEmpty(label)) {
                        post(new SetTextRunnable(this, text, label));
                    }
                    if (icon != null) {
                        post(new SetImageResourceRunnable(this,icon, R.drawable.au));
                    }
                    if (!CommonUtil.activityIsGuided(TAG)) {
                        String vName = PackageInfoUtil.getVersionName();
                        boolean version51 = false;
                        if (!TextUtils.isEmpty(vName) && vName.contains("5.1")) {
                            version51 = true;
                        }
                        if (version51) {
                            guideKey = TAG;
                            setGuideResId(R.drawable.b7);
                            ViewGroup parent = (ViewGroup) getWindow().peekDecorView();
                            int guideTopHeight = getResources().getDimensionPixelOffset(R.dimen.u);
                            if (Log.D) {
                                Log.d(logTag, "addGuideImage -->> ");
                            }
                            guideContainer = parent;
                            if (Log.D) {
                                Log.d(logTag, "view -->> " + guideContainer);
                            }
                            if (guideContainer != null && !TextUtils.isEmpty(guideKey)) {
                                if (Log.D) {
                                    Log.d(logTag, "guideResourceId -->> " + guideResId);
                                }
                                if (guideResId != 0) {
                                    guideView = new FrameLayout(this);
                                    FrameLayout.LayoutParams paramsc = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    paramsc.gravity = Gravity.TOP | Gravity.RIGHT;
                                    paramsc.topMargin = guideTopHeight;
                                    SimpleDraweeView guide = new SimpleDraweeView(this);
                                    boolean guideImageSet = true;
                                    try {
                                        guide.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        guide.setImageResource(guideResId);
                                    } catch (Throwable throwable) {
                                        if (Log.E) {
                                            throwable.printStackTrace();
                                        }
                                        guideImageSet = false;
                                    }
                                    // 引导图加载失败时不再添加引导层
                                    if (guideImageSet) {
                                        guideView.addView(guide, paramsc);
                                        guideView.setBackgroundColor(getResources().getColor(com.weltetia.common.R.color.slide_prompt_bg));
                                        guideView.getBackground().setAlpha(200);
                                        CommonUtil.setIsGuided(guideKey);
                                        guideView.setOnTouchListener(new GuideViewTouchListener(this));
                                        guideContainer.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                        guideContainer.invalidate();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    locateRow.setVisibility(View.GONE);
                }
            } else {
                locateRow.setVisibility(View.GONE);
            }
        }

        // 监听系统剪切板
        try {
            clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        adapter = new AutoCompleteAdapter(this, this, predictionList, R.layout.p, new String[]{}, new int[]{});
        suggestionList.setAdapter(adapter);

        if (supportVoice) {
            onClickEventWithPageId(getPageParams(false), getPageId());
        }
        KeyboardStateListener mKeyboardStateObserver = new KeyboardStateListener(this);
        new KeyboardStateObserver(this, mKeyboardStateObserver);
    }
    /**
     * 获取上报页面ID
     */
    protected abstract String getPageId();
    /**
     * 获取上报页面需要的参数
     */
    protected abstract String getPageParams(boolean isRequestSubmit);

    @Override
    protected void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAddressLoaded(JDAddress object, int addressType, boolean success) {
        if (object == null) {
            return;
        }
        if (!success) {
            return;
        }
        switch (addressType) {
            case 11:
                hasNextLevel = object.getProvices().Flag;
                if (hasNextLevel) {
                    convertAreas(object.getProvices().getAreas());
                }
                break;
            case 12:
                hasNextLevel = object.getCity().Flag;
                if (hasNextLevel) {
                    convertAreas(object.getCity().getAreas());
                }
                if (isLevelComplete()) {
                    refreshAddressViews();
                    checkOverseaFlags();
                }
                break;
            case 13:
                hasNextLevel = object.getArea().Flag;
                if (hasNextLevel) {
                    convertAreas(object.getArea().getAreas());
                }
                if (isLevelComplete()) {
                    refreshAddressViews();
                    checkOverseaFlags();
                }
                break;
            case 14:
                hasNextLevel = object.getTown().Flag;
                if (hasNextLevel) {
                    convertAreas(object.getTown().getAreas());
                }
                if (isLevelComplete()) {
                    onThirdAreaSelected();
                    refreshAddressViews();
                    checkOverseaFlags();
                }
                break;
            default:
                break;
        }
    }

    protected int createLayout() {
        return R.layout.y;
    }

    public abstract void onKeepOwnRegion();

    public abstract void onAcceptSuggestedRegion();

    public abstract void setupContentLayout(RelativeLayout content);

    public boolean removeGuideView() {
        if (guideView != null && guideContainer != null && guideContainer.isShown()) {
            guideContainer.removeView(guideView);
            guideContainer = null;
            guideView = null;
            return true;
        } else {
            return false;
        }
    }

    protected void setGuideResId(int guideResId) {
        this.guideResId = guideResId;
    }

    public class FieldTextWatcher extends NewAddressBaseActivity<BP,BN>.InputTextWatcher {

        public FieldTextWatcher(int viewId) {
            super(viewId);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (viewId == R.id.di) {
                checkNameLength(NewAddressBaseActivityNew.this, s);
                refreshSubmitButton();
            } else if (viewId == R.id.dg) {
                refreshSubmitButton();
                // 作限制
                if (!TextUtils.isEmpty(s)) {
                    InputLimitToast.showLengthWarning(NewAddressBaseActivityNew.this, phoneInput, s, 2, isRegionFixed);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    Pattern specialCharPattern = Pattern.compile(regexConfigValue = JDMobileConfigUtils.getConfig("regex", "special_char",
            "[^\\u0000-\\uFFFF]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ue000-\\uf8ff]|[\\ud83e\\udd00-\\ud83e\\uddff]"),
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    //禁止输入emoji表情
    InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = specialCharPattern.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showToast(NewAddressBaseActivityNew.this.getThisActivity().getResources().getString(R.string.ce));
                return "";
            }
            return null;
        }
    };

    TextWatcher regionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitButton();
            if (!regionTouched) {
                regionTextView.setTextColor(getResources().getColor(R.color.c));
                regionTouched = true;
            }
        }
    };

    View.OnTouchListener phoneTouchListener = new View.OnTouchListener() {
        /**
         * @param v 当前操作View
         * @param event 事件对象
         * @return 始终返回 false，不消耗事件
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 手机号不合法时清空
            if (v.getId() != R.id.di && v.getId() == R.id.dg
                    && !TextUtils.isEmpty(receiverPhone) && !JdStringUtils.checkPhone(receiverPhone)) {
                phoneInput.setText("");
                phoneChanged = true;
            }
            return false;
        }
    };
    String regexConfigValue;
    protected boolean isRegionFixed = false;
    protected boolean regionTouched = false;
    protected String phoneMaskSwitch;
    boolean mismatchDialogShowing = false;
    protected boolean phoneChanged = false;
}

/*
 * Address list screen that shows the user's saved addresses, lets them be edited, deleted or set
 * as default through the presenter, and opens EditOrderAddressActivityNew for new or existing
 * addresses. onCreate builds the views and adapter, then asks the presenter to refresh the list
 * and load country codes. The view callbacks onAddressListLoaded and onCountryCodesLoaded fill the
 * fields that are later copied into intent extras. Results for request code 1 (new) or 2 (edit)
 * trigger another refresh. The add button is guarded by an address limit and re-enabled by a
 * delayed task.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.address.core.activity.SettlementMvpBaseActivity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.NewAddressIntentParameter;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.utils.EditTextUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.adapter.EasyBuyAddressAdapter;
import com.weltetia.global.bundles.address.ui.navigator.AddressEditNavigator;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.global.bundles.address.view.SettlementNoticeController;
import com.weltetia.global.bundles.address.view.TipDialogView;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import address.presenter.EasyBuyAddressPresenter;
import address.view.EasyBuyAddressView;

import java.util.ArrayList;

public class NewEasyBuyAddressListActivityNew extends SettlementMvpBaseActivity<EasyBuyAddressPresenter , AddressEditNavigator> implements EasyBuyAddressView {

	
	private View emptyView;//空地址信息
	private View contentView;//有地址信息
	/**
	 * 地址列表
	 */
	private ListView listView;
    private EasyBuyAddressAdapter addressAdapter;
    /**
     * Read once from the "isEasyBuy" intent extra in onCreate; it only chooses the title string.
     */
    private boolean isEasyBuy;
    
    /**
     * 添加按钮
     */
    private LinearLayout addButtonContainer;
    private Button addButton;
    /**
     * Anchored below the tip anchor view and hidden at creation; its confirm listener is a
     * ReloadListClickListener for this activity.
     */
    TipDialogView tipDialog;
    /**
     * 用户的收货地址列表
     */
    private ArrayList<UserAddress> addressList = new ArrayList<UserAddress>();
    /**
     * 是否支持语音
     */
    private boolean supportVoice;
    /**
     * 新版易购收货地址支持。 是否可以获取当前的位置，来自后台的控制。
     */
    protected boolean openLocate;
    
    private LinearLayout bottomBar;
    /**
     * 最大只能添加的地址
     */
    private int addressLimit;
	/**
     * 地址标签列表
     */
    private ArrayList<AddressTagInfo> addressTagList;
    /**
	 * 国家编号集合
	 */
    private ArrayList<CountryCodeInfo> countryCodes = null;
	/**
	 * 延时恢复添加按钮可点击的任务，需要在页面销毁的时候把这个任务移除掉
	 */
	private Runnable enableAddButtonTask;
	/**
	 * Phone-mask switch from the last loaded list; it is passed to the adapter and to both edit
	 * intents as "phoneMaskSwitch", and stays null until a list loads.
	 */
	private String phoneMaskSwitch;
	/**
	 * Set from isCBCSwitchOpen on each load; it goes to the adapter as showMobile and to the edit
	 * page as "isSupportEncode".
	 */
	private boolean cbcSwitchOpen;

	@Override
	protected int createLayout() {
		return R.layout.address_new_layout_easybuy_address_listview;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new EasyBuyAddressPresenter(this);
	}

	@Override
	protected BaseNavigator createNavigator() {
		return new AddressEditNavigator();
	}

	@Override
	public void dismissLoading() {
		tipDialog.setRootVisibility(View.VISIBLE);
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	public boolean isRetain() {
		return false;
	}

	@Override
	public void showSaveResult(boolean isSuccess) {
		if (isSuccess) {
			ToastUtils.shortToast(getString(R.string.address_save_success));
		} else {
			ToastUtils.shortToast(getString(R.string.address_save_failure));
		}
	}

	/**
	 * 获取到收货人信息
	 *
	 * @param allAddressByPin 所有的收货地址信息
	 */
	@Override
	public void onAddressListLoaded(AllAddressByPin allAddressByPin, int addressSelectType) {
		// A null response leaves every field and view unchanged.
		if (allAddressByPin == null) {
			return;
		}
		/**
		 * 不为空
		 */
		this.supportVoice = allAddressByPin.isSupportVoice;
		//最大能添加的地址数量
		this.addressLimit = allAddressByPin.addressLimit;
		/**
		 * 是否打开定位功能
		 */
		this.openLocate = allAddressByPin.isOpenLocate;

		//地址标签
		this.addressTagList = allAddressByPin.AddressTagList;
		// The flags above are stored even when the address list itself is missing, so later
		// intents still carry the new tag list and switches.
		cbcSwitchOpen = allAddressByPin.isCBCSwitchOpen();
		ArrayList<UserAddress> list = allAddressByPin.getAddressList();
		// Without a list or an adapter, the views keep their previous empty or content state.
		if (list == null || addressAdapter == null) {
			return;
		}
		if (addressAdapter != null) {
			// The list is refilled in place, not reassigned. The adapter was built with this same
			// list object, and the add-limit check and the delete-button rule read its size.
			if (addressList != null) {
				addressList.clear();
				addressList.addAll(list);
			}
			cbcSwitchOpen = allAddressByPin.isCBCSwitchOpen();
			phoneMaskSwitch = allAddressByPin.getPhoneMaskSwitch();
			addressAdapter.setPhoneMaskSwitch(phoneMaskSwitch);
			addressAdapter.setShowMobile(cbcSwitchOpen);
			addressAdapter.notifyDataSetChanged();
		}
		// Visibility follows the adapter count. Any rows show the list scrolled to the top and the
		// bottom bar; zero rows show only the empty layout.
		if(addressAdapter.getCount() > 0){
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			listView.setSelection(0);
			bottomBar.setVisibility(View.VISIBLE);

		}else{
			//显示空地址信息
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			listView.setVisibility(View.INVISIBLE);
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCountryCodesLoaded(int errorCode, ArrayList<CountryCodeInfo> countryCodes) {
		// Country codes are kept only when errorCode is 13. Any other code keeps the previous
		// list, which starts as null and is passed to the edit intents as it is.
		if(errorCode != 13){
			return;
		}
		this.countryCodes = countryCodes;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets this UI attached before refreshList and loadCountryCodes run below.
		getPresenter().attachUI(this);
		isEasyBuy = getIntent().getBooleanExtra("isEasyBuy", false);
		tipDialog = new TipDialogView(NewEasyBuyAddressListActivityNew.this);
		tipDialog.setConfirmListener(new ReloadListClickListener(this));
		tipDialog.showBelow(R.id.address_tip_anchor);
		tipDialog.setRootVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(com.weltetia.common.R.id.titleText);
		int titleId = isEasyBuy ? R.string.address_list_title_easy_buy : R.string.address_list_title;
		EditTextUtils.setTextViewText(titleView, getIntent(), getString(titleId));
		setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));
		listView = (ListView) findViewById(R.id.address_list);
		addButton = (Button) findViewById(R.id.address_add_button);
		addButtonContainer = (LinearLayout)findViewById(R.id.address_add_layout);
		// One listener serves both the button and its container, so taps on either go through the
		// same limit check.
		AddAddressClickListener addAddressClickListener = new AddAddressClickListener(this);
		addButton.setOnClickListener(addAddressClickListener);
		addButtonContainer.setOnClickListener(addAddressClickListener);
		emptyView = findViewById(R.id.address_empty_layout);
		contentView = findViewById(R.id.address_content_layout);
		bottomBar = (LinearLayout) findViewById(R.id.address_bottom_layout);
		if (Log.D) {
			Log.d("NewEasyBuyAddressListActivityOld", " setAdapter -->> ");
		}
		// The adapter starts with the current switch values; its setters update them once the list
		// arrives.
		addressAdapter = new EasyBuyAddressAdapter(this, addressList,cbcSwitchOpen,phoneMaskSwitch);
		listView.setAdapter(addressAdapter);
		getPresenter().refreshList();
		getPresenter().loadCountryCodes();


		setUseBasePV(false);
		JDMtaUtils.sendPagePv(this, this, "","MyJDMyAccountMyAddress", shop_id);
	}



    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending re-enable task so it cannot touch the button after the page is
		// destroyed; the field is null when the limit was never reached.
		if(enableAddButtonTask != null){
			getHandler().removeCallbacks(enableAddButtonTask);
		}
	}

	@Override
	protected void initUi() {
		noticeController = new SettlementNoticeController(this, this);
	}

	@Override
	public void onDeleteAddress(int selectedAddressPosition, DeleteAddress deleteAddress) {
		if (deleteAddress == null) {
				return;
		}
		// Flag is a boxed Boolean, so null counts as failure. Only true sends the tracking event
		// and reloads the list.
		if(deleteAddress.Flag != null && deleteAddress.Flag){
			JDMtaUtils.onClickWithPageId(NewEasyBuyAddressListActivityNew.this, "Address_DeleteSuccess", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");
			getPresenter().refreshList();
		} else {
			ToastUtils.shortToast(R.string.address_delete_failure);
		}
	}

	/**
	 * 点击编辑按钮触发
	 *
	 * @param address
	 *            准备进行编辑的地址
	 */
	public void editAddress(UserAddress address) {
		// A null address is ignored.
		if (address == null) {
			return;
		}
		// 导航到新编辑地址的界面
		navigationForEditOrderAddressNew(address);
		
	}
	
	/**
	 * Sends the edit tracking event, then opens the edit page with the cached country codes.
	 */
	private void navigationForEditOrderAddressNew(UserAddress userAddress) {
		NewAddressIntentParameter intentParameter = new NewAddressIntentParameter();
		intentParameter.setUserInfoCommon(AddressUtils.createAreaInfo(userAddress.getAreaExplainMsg(), userAddress.getAreaExplainUrl()));
		JDMtaUtils.onClickWithPageId(NewEasyBuyAddressListActivityNew.this, "Address_EditAddress", NewEasyBuyAddressListActivityNew.class.getName(), "MyJDMyAccountMyAddress");
		startEditAddressActivity(
				this,
				userAddress,
				countryCodes);
	}

	/**
	 * 启动编辑地址页面
	 */
	public void startEditAddressActivity(SettlementMvpBaseActivity context , UserAddress address , ArrayList countryList) {
		NewAddressIntentParameter parameter = new NewAddressIntentParameter();
		parameter.isSelect = false;
		// 只有一个地址时不显示删除按钮
		parameter.isShowDeleteBtn = addressList != null && addressList.size() != 0 && addressList.size() != 1;
		parameter.setUserInfoCommon(AddressUtils.createAreaInfo(address.getAreaExplainMsg(), address.getAreaExplainUrl()));
		Intent intent = new Intent(context, EditOrderAddressActivityNew.class);
		// Request code 2 marks an edit; onActivityResult uses it to decide whether to refresh.
		intent.putExtra("PageType", 2);
		intent.putExtra("PageFrom", 2);
		intent.putExtra("UserAddress", address);
		intent.putExtra("userAddressParameter", parameter);
		intent.putExtra("selectedAddressTag", (Parcelable) null);
		intent.putExtra("isSupportVoice", false);
		intent.putParcelableArrayListExtra("addressTagList", addressTagList);
		intent.putExtra("isSupportEncode", cbcSwitchOpen);
		intent.putParcelableArrayListExtra("countryCode", countryList);
		intent.putExtra("phoneMaskSwitch", phoneMaskSwitch);
		context.startActivityForResultNoException(intent, 2);

	}

	/**
	 * 启动新增地址页面
	 */
	public void startNewAddressActivity(SettlementMvpBaseActivity context , ArrayList countryList){
		// Opened with request code 1 and no UserAddress extra, unlike the edit variant, which uses
		// request code 2.
		Intent intent = new Intent(context, EditOrderAddressActivityNew.class);
		intent.putExtra("PageFrom", 2);
		intent.putExtra("show_location", false);
		intent.putParcelableArrayListExtra("addressTagList", addressTagList);
		intent.putExtra("isSupportVoice", false);
		intent.putParcelableArrayListExtra("countryCode", countryList);
		intent.putExtra("phoneMaskSwitch", phoneMaskSwitch);
		intent.putExtra("isSupportEncode", cbcSwitchOpen);
		context.startActivityForResultNoException(intent, 1);

	}

	/**
	 * 删除地址
	 *
	 * @param address
	 *            准备删除的地址
	 */
	public void deleteAddress(UserAddress address) {
		getPresenter().deleteAddress(address);
	}
	
	/**
	 * 设置默认地址
	 */
	public void setDefaultAddress(UserAddress address, boolean supportEncode) {
		getPresenter().setDefaultAddress(address, supportEncode);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1000 or -1001 together with request 1 (new) or 2 (edit) reloads the
		// list; every other combination just reaches the superclass.
		if(resultCode == 1000 || resultCode == -1001){
			switch (requestCode) {
		        case 1:
		        case 2:
		        	getPresenter().refreshList();
		            break;
		        default:
		            break;
		    }
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    /**
     * Static so the listener and the delayed task can toggle the button; it does nothing before
     * onCreate has found addButton.
     */
    static void setAddButtonClickable(NewEasyBuyAddressListActivityNew context,boolean clickable){
    	if(context.addButton != null){
    		context.addButton.setClickable(clickable);
    	}
    }

    static void handleAddClick(NewEasyBuyAddressListActivityNew context) {
	    //判断不能添加超过max的地址数量
	    if(context.addressLimit != 0 && context.addressList.size() >= context.addressLimit){
	    	ToastUtils.longToast(context.getString(R.string.address_limit_toast, context.addressLimit));
	    	setAddButtonClickable(context, false);
	    	// Stored in the field so onDestroy can remove it; a second limit hit overwrites the
	    	// reference.
	    	context.enableAddButtonTask = new EnableAddButtonTask(context);
	    	context.post(context.enableAddButtonTask,2000);
	        return;
	    }
	    // Below the limit, the click is tracked and the new-address page opens with whatever
	    // country codes have loaded, which may still be null.
	    JDMtaUtils.onClickWithPageId(context.getBaseContext(), "Address_New", context.getClass().getName(), "MyJDMyAccountMyAddress");
	    //移动到新增地址的界面
	    context.startNewAddressActivity(context,context.countryCodes);
	}
}

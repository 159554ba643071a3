/*
 * Shows the user's saved addresses for an order and lets them pick, add, edit, delete or make one
 * the default, then reports the chosen address back to the caller. onCreate reads the order and
 * the preselected address from the intent, wires the views and adapter, and asks the
 * EditAddressListPresenter to load. The presenter answers through the EditAddressListView
 * callbacks such as onAddressListLoaded, onCountryCodesLoaded and onAddressDeleted. addressList is
 * a single list instance shared with the adapter and refilled in place, while selectedAddress is
 * stored in the JD result data by putSelectedInfo. Add and edit screens are opened with request
 * code 1, and their results either pass straight back to the caller or trigger confirmOrder.
 */
package com.weltetia.global.bundles.address.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.address.core.activity.SettlementMvpBaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.NewAddressIntentParameter;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.EditTextUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.address.adapter.AddressListAdapter;
import com.weltetia.global.bundles.address.feature.R;
import com.weltetia.global.bundles.address.ui.navigator.AddressNavigator;
import com.weltetia.global.bundles.address.util.AddressUtils;
import com.weltetia.global.bundles.address.view.SettlementNoticeController;
import com.weltetia.global.bundles.address.view.TipDialogView;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import shared.text.core.builder.TextBuilder;
import address.presenter.EditAddressListPresenter;
import address.view.EditAddressListView;

import java.util.ArrayList;

@Deprecated
public class EditOrderAddressListActivity extends SettlementMvpBaseActivity<EditAddressListPresenter, AddressNavigator> implements EditAddressListView {

    /**
     * Read from the "requestCode" extra and defaults to 0; it is forwarded to the edit screen only
     * when it equals 1101.
     */
    public int requestCode;
    /**
     * Stays null if the serialized extra is missing or fails to cast; it is still passed to the
     * presenter's loadCurrentOrder and confirmOrder calls.
     */
    NewCurrentOrder currentOrder;
    /**
     * UI
     */
    private View contentView;
    private View emptyView;
    private ListView listView;
    private Button addButton;
    private TextView titleView;
    LinearLayout bottomLayout;
    /**
     * Created hidden in onCreate and made visible only when onLoadingStateChanged receives state
     * 3.
     */
    TipDialogView tipDialog;
    /**
     * Adapter
     */
    private AddressListAdapter adapter;
    /**
     * 地址列表
     */
    private ArrayList<UserAddress> addressList = new ArrayList<>();
    /**
     * 地址列表限制
     */
    private int addressLimit;
    /**
     * 地址标识
     */
    private ArrayList<AddressTagInfo> addressTagList;

    /**
     * 地址列表类型
     */
    private int listType;

    /**
     * 最近一次加载地址列表的类型
     */
    private int addressAction;

    /**
     * 选中的地址
     */
    private UserAddress selectedAddress = new UserAddress();

    /**
     * 国家地区
     */
    private ArrayList<CountryCodeInfo> countryCodes;

    /**
     * 手机号隐私保护开关
     */
    private String phoneMaskSwitch;
    /**
     * 加密标志
     */
    private boolean cbcSwitchOpen = false;

    /**
     * 延时任务
     */
    private Runnable pendingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (Log.D) {
            Log.d("EditOrderAddressListActivity", TextBuilder.create(" onCreate -->> getDensity : ")
                    .append(DPIUtil.getDensity()).toString());
        }
        // The presenter must have this view attached before loadCurrentOrder and refresh are
        // called at the end of onCreate, because its results come back through these callbacks.
        getPresenter().attachUI(this);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                currentOrder = (NewCurrentOrder) intent.getSerializableExtra(NewCurrentOrder.class.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestCode = intent.getIntExtra("requestCode", 0);
            listType = intent.getIntExtra("type_to_address_list", 0);
            intent.getBooleanExtra("show_location", false);
            // An explicit UserAddress extra takes priority; only when it is absent is the address
            // taken from a UserInfo extra, which is the same key putSelectedInfo writes for the
            // result.
            UserAddress extraUserAddress = intent.getParcelableExtra("UserAddress");
            if (extraUserAddress != null) {
                selectedAddress = extraUserAddress;
            } else {
                try {
                    UserInfo userInfo = (UserInfo) getIntent().getParcelableExtra(UserInfo.class.getSimpleName());
                    if (userInfo != null) {
                        selectedAddress = userInfo.getUserAddress();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        tipDialog = new TipDialogView(this);
        tipDialog.setConfirmListener(new AddressListSubmitListener(this));
        // The tip dialog is positioned and then hidden at once, so it stays invisible until loading
        // state 3 is reported.
        tipDialog.showBelow(R.id.w);
        tipDialog.setRootVisibility(View.GONE);
        titleView = findViewById(com.weltetia.common.R.id.titleText);
        EditTextUtils.setTextViewText(titleView, getIntent(), getString(R.string.dk));
        if (noticeController != null) {
            ((SettlementNoticeController) noticeController).initViews();
        }
        contentView = findViewById(R.id.ci);
        contentView.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.ao);
        addButton = (Button) findViewById(R.id.aq);
        listView = (ListView) findViewById(R.id.cu);
        if (adapter != null) {
            listView.requestLayout();
            adapter.notifyDataSetChanged();
        }
        // A single listener serves both the add button and the bottom bar, so both entry points
        // lead to the same add action.
        AddressListActionClickListener listener = new AddressListActionClickListener(this);
        addButton.setOnClickListener(listener);
        bottomLayout.setOnClickListener(listener);
        emptyView = findViewById(R.id.cl);
        setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back), new AddressListRefreshRunnable(this));
        if (Log.D) {
            Log.d("EditOrderAddressListActivity", " setAdapter -->> ");
        }
        // The adapter receives the same addressList instance that applyAddressList later clears
        // and refills, so notifyDataSetChanged is enough to show new data. phoneMaskSwitch is
        // still null and cbcSwitchOpen is still false at this point; both are pushed to the
        // adapter again once data arrives.
        adapter = new AddressListAdapter(this, addressList, phoneMaskSwitch, cbcSwitchOpen);
        listView.setAdapter(adapter);
        if (noticeController != null) {
            ((SettlementNoticeController) noticeController).attachToListView(listView);
        }
        // The order is handed over before refresh so the presenter has it when the list load runs.
        getPresenter().loadCurrentOrder(currentOrder);
        getPresenter().loadCountryCodes();
        //PageId
        setPageId("NeworderReceiverList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending EnableClickRunnable so it cannot run on a destroyed activity; the
        // field is null when the address limit was never reached.
        if (pendingRunnable != null) {
            getHandler().removeCallbacks(pendingRunnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used both by openEditAddress and by openNewAddress. Result 1000
        // forwards the child's data as this screen's result and closes it, while -1001 re-runs
        // confirmOrder with action 10 and keeps the list open.
        if (requestCode == 1) {
            if (resultCode == 1000) {
                setJDData(data);
                setJDResult(1000);
                finish();
            } else if (resultCode == -1001) {
                getPresenter().confirmOrder(currentOrder, 10);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected AddressNavigator createNavigator() {
        return new AddressNavigator();
    }

    @Override
    protected EditAddressListPresenter createPresenter() {
        return new EditAddressListPresenter(this);
    }

    @Override
    public void onLoadingStateChanged(int state) {
        // State 1 blocks the bottom bar and fast scroll while loading, state 2 restores them, and
        // state 3 shows the tip dialog; any other value is ignored.
        switch (state) {
            case 1:
                if (bottomLayout != null) {
                    bottomLayout.setClickable(false);
                }
                if (listView != null) {
                    listView.setFastScrollEnabled(false);
                }
                break;
            case 2:
                if (bottomLayout != null) {
                    bottomLayout.setClickable(true);
                }
                if (listView != null) {
                    listView.setFastScrollEnabled(true);
                }
                break;
            case 3:
                tipDialog.setRootVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddressListLoaded(int type, AllAddressByPin data) {
        addressAction = type;
        switch (type) {
            // Types 10 and 12 resolve the selection before the list is applied, so
            // applyAddressList scrolls to the refreshed selection. Type 11 keeps the previous
            // selection and only replaces the list.
            case 10:
                updateSelectedAddress(data);
                applyAddressList(data);
                break;
            case 11:
                applyAddressList(data);
                break;
            case 12:
                updateSelectedAddress(data);
                applyAddressList(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCountryCodesLoaded(int type, ArrayList<CountryCodeInfo> countryCodes) {
        // Only type 13 replaces the cached codes; these are later passed to the add and edit
        // screens as the "countryCode" extra.
        if (type == 13) {
            this.countryCodes = countryCodes;
        }
    }

    @Override
    public void onAddressDeleted(int code, DeleteAddress deleted) {
        // deleted is dereferenced directly, so a null result would throw here.
        boolean flag = deleted.Flag;
        String msg = deleted.getMessage();
        // With code 12 the toast uses one of two fixed strings chosen by the success flag, and
        // with any other code it shows the server message. Only a successful result re-runs
        // confirmOrder, using the same code.
        ToastUtils.shortToast(code == 12 ?
                flag ?
                        getResources().getString(R.string.ca) :
                        getResources().getString(R.string.c_) :
                msg);
        if (flag) {
            getPresenter().confirmOrder(currentOrder, code);
        }
    }

    @Override
    public void closeIfNotFinishing() {
        if (!this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * 更新选中的地址
     *
     * @param data 数据
     */
    private void updateSelectedAddress(AllAddressByPin data) {
        ArrayList<UserAddress> addresses;
        // A null response or null list becomes an empty list, so AddressUtil always receives a
        // non-null list.
        if (data == null) {
            addresses = new ArrayList<>();
        } else {
            addresses = data.getAddressList();
            if (addresses == null) {
                addresses = new ArrayList<>();
            }
        }
        // The resolved address is written into the result data at once, so the caller receives it
        // even if the user leaves without choosing another.
        this.selectedAddress = AddressUtil.getSelectedUserAddress(this.selectedAddress, addresses);
        putSelectedInfo(this.selectedAddress);
    }

    /**
     * 应用地址
     *
     * @param data 地址列表
     */
    private void applyAddressList(AllAddressByPin data) {
        // A null response returns before the shared list is touched, so the previous list and
        // visibility stay on screen.
        if (data == null) {
            return;
        }
        addressLimit = data.addressLimit;
        addressTagList = data.AddressTagList;
        cbcSwitchOpen = data.isCBCSwitchOpen();
        if (noticeController != null) {
            ((SettlementNoticeController) noticeController).showNotice(data, "getAddressByPin");
        }
        ArrayList<UserAddress> orderAddressList = data.getAddressList();
        if (orderAddressList == null) {
            orderAddressList = new ArrayList<>();
        }
        // The list is cleared and refilled instead of replaced because the adapter holds this
        // exact instance.
        addressList.clear();
        addressList.addAll(orderAddressList);
        // Without an adapter the method stops here, so phoneMaskSwitch, the scroll position and
        // the empty/content visibility are all left unchanged.
        if (adapter == null) {
            return;
        }
        phoneMaskSwitch = data.getPhoneMaskSwitch();
        cbcSwitchOpen = data.isCBCSwitchOpen();
        adapter.setPhoneMaskSwitch(phoneMaskSwitch);
        adapter.setShowMobile(cbcSwitchOpen);
        adapter.notifyDataSetChanged();
        // 定位到选中地址所在的位置，找不到时为 0
        int selection = 0;
        // The first row whose id equals the selected id, or that AddressUtils.isSameAddress
        // matches, wins, and both tests need a non-zero selected id. For example, with row ids 5,
        // 9 and 12 and a selected id of 9, selection is 1. With a selected id of 0 nothing matches
        // and the list stays at row 0.
        if (addressList != null && addressList.size() != 0 && selectedAddress != null) {
            int size = addressList.size();
            for (int i = 0; i < size; i++) {
                UserAddress address = addressList.get(i);
                if (address != null) {
                    long selectedId = selectedAddress.id;
                    if (selectedId != 0L && address.id == selectedId
                            || selectedId != 0L && AddressUtils.isSameAddress(address, selectedAddress)) {
                        selection = i;
                        break;
                    }
                }
            }
        }
        if (listView != null) {
            listView.setSelection(selection);
            listView.invalidate();
        }
        contentView.setVisibility(View.VISIBLE);
        if (adapter != null) {
            // With rows, the content, list and empty view are set to visible, visible and
            // invisible. With an empty adapter this is reversed, which also undoes the earlier
            // setVisibility(VISIBLE) on contentView.
            if (adapter.getCount() > 0) {
                contentView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                this.listView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 获取选中的地址
     *
     * @return 地址
     */
    public UserAddress getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * 打开编辑地址页面
     *
     * @param address  地址
     * @param isSelect 是否选中
     */
    public void openEditAddress(UserAddress address, boolean isSelect) {
        // A null address opens nothing and logs no click event.
        if (address == null) {
            return;
        }
        onClickEventWithPageId("NeworderAddress_Edit", "NeworderReceiverList");
        NewAddressIntentParameter parameter = new NewAddressIntentParameter();
        parameter.isSelect = isSelect;
        // The delete button is offered only when at least two addresses exist: 0 or 1 addresses
        // give false, and 2 gives true.
        parameter.isShowDeleteBtn = addressList != null && addressList.size() != 0 && addressList.size() != 1;
        parameter.setUserInfoCommon(AddressUtils.createAreaInfo(address.getAreaExplainMsg(),
                address.getAreaExplainUrl()));
        Intent intent = new Intent(this, EditOrderAddressActivityNew.class);
        intent.putExtra("PageType", 2);
        intent.putExtra("UserAddress", address);
        intent.putExtra("userAddressParameter", parameter);
        intent.putExtra("selectedAddressTag", address.addressTagMap);
        intent.putExtra("isSupportVoice", false);
        intent.putExtra("isSupportEncode", cbcSwitchOpen);
        intent.putParcelableArrayListExtra("addressTagList", addressTagList);
        if (requestCode == 1101) {
            intent.putExtra("requestCode", requestCode);
        }
        intent.putParcelableArrayListExtra("countryCode", countryCodes);
        intent.putExtra("phoneMaskSwitch", phoneMaskSwitch);
        // Request code 1 routes the edit screen's result into onActivityResult.
        startActivityForResultNoException(intent, 1);
    }

    /**
     * 新增地址，达到地址数量上限时提示
     *
     * @param activity 地址列表页面
     */
    static void openNewAddress(EditOrderAddressListActivity activity) {
        // An addressLimit of 0 means no limit is checked. With a limit of 20 and 20 saved
        // addresses, the size is at least the limit, so the add screen is not opened.
        if (activity.addressLimit != 0) {
            int size = activity.addressList.size();
            int limit = activity.addressLimit;
            if (size >= limit) {
                ToastUtils.longToast(activity.getString(R.string.cf, limit));
                // The bottom bar is made unclickable and EnableClickRunnable is posted with a
                // 2000 delay argument. The runnable is kept in pendingRunnable so onDestroy can
                // remove it.
                activity.bottomLayout.setClickable(false);
                activity.post(activity.pendingRunnable = new EnableClickRunnable(activity), 2000);
                return;
            }
        }
        activity.onClickEventWithPageId("NeworderAddress_NewAddress", "NeworderReceiverList");
        Intent intent = new Intent(activity, EditOrderAddressActivityNew.class);
        // As in openEditAddress, the 1101 request code is forwarded and any other value is
        // dropped; the result returns under request code 1.
        if (activity.requestCode == 1101) {
            intent.putExtra("requestCode", activity.requestCode);
        }
        intent.putExtra("show_location", false);
        intent.putParcelableArrayListExtra("addressTagList", activity.addressTagList);
        intent.putExtra("isSupportVoice", false);
        intent.putExtra("isSupportEncode", activity.cbcSwitchOpen);
        intent.putParcelableArrayListExtra("countryCode", activity.countryCodes);
        intent.putExtra("phoneMaskSwitch", activity.phoneMaskSwitch);
        activity.startActivityForResultNoException(intent, 1);
    }

    /**
     * 删除地址弹窗
     *
     * @param address   地址
     * @param isDefault 是否默认
     * @param isCurrent 点击埋点参数
     */
    public void showDeleteDialog(final UserAddress address, final boolean isDefault, final boolean isCurrent) {
        String defaultText = getString(com.weltetia.common.R.string.new_easy_buy_address_layout_text_defalut_set);
        String alertText = getString(com.weltetia.common.R.string.edit_order_address_alert_delete);
        if (isDefault) {
            defaultText = getString(com.weltetia.common.R.string.cancel);
            alertText = getString(com.weltetia.common.R.string.edit_order_address_alert_delete);
        }
        // The dialog title is R.string.al; the two button labels depend on whether the address is
        // already the default.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, getString(R.string.al), defaultText, alertText);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button submits a set-default edit only for a non-default address,
                // and for the current default it just dismisses. The negative button logs the
                // delete click with isCurrent as "1" or "0" and passes the address to the
                // presenter's editAddress.
                if (v.getId() == com.weltetia.common.R.id.jd_dialog_pos_button) {
                    if (!isDefault) {
                        onClickEvent("NeworderAddress_Default");
                        getPresenter().submitAddressEdit(address, currentOrder, isDefault, cbcSwitchOpen);
                    }
                    dialog.dismiss();
                } else if (v.getId() == com.weltetia.common.R.id.jd_dialog_neg_button) {
                    onClickEventWithPageId("NeworderAddress_Delete", "" + (isCurrent ? 1 : 0), "", "NeworderReceiverList");
                    getPresenter().deleteAddress(address);
                    dialog.dismiss();
                }
            }
        };
        // The same listener is set on both buttons, and it tells them apart by view id.
        dialog.setOnRightButtonClickListener(listener);
        dialog.setOnLeftButtonClickListener(listener);
        dialog.show();
    }

    /**
     * 默认地址弹窗
     *
     * @param address   地址
     * @param isDefault 是否默认
     */
    public void showDefaultDialog(final UserAddress address, final boolean isDefault) {
        String defaultText = getString(com.weltetia.common.R.string.new_easy_buy_address_layout_text_defalut_set);
        String alertText = getString(R.string.al);
        if (isDefault) {
            defaultText = getString(com.weltetia.common.R.string.cancel);
        }
        // This style takes a single button label, and only the left listener is set, acting only
        // when the clicked view has the positive button id.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, alertText, defaultText);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == com.weltetia.common.R.id.jd_dialog_pos_button) {
                    if (!isDefault) {
                        onClickEvent("NeworderAddress_Default");
                        getPresenter().submitAddressEdit(address, currentOrder, isDefault, cbcSwitchOpen);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 保存选中信息
     *
     * @param address 地址
     */
    public void putSelectedInfo(UserAddress address) {
        if (address == null) {
            return;
        }
        // The address is wrapped in UserInfo under its simple class name, the same key onCreate
        // reads from an incoming intent, so the selection can go back and forth between screens.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAddress(address);
        getJDData().putExtra(UserInfo.class.getSimpleName(), userInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is recorded before the default key handling in super runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finishWithSelection();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishWithSelection() {
        // The screen counts as easy-buy when it was opened with list type 1 or 11; any other
        // list type gives result 1000. This method does not call finish.
        boolean isEasyBuy = listType == 1 || listType == 11;
        putSelectedInfo(selectedAddress);
        setJDResult(isEasyBuy ? -1002 : 1000);
    }

    @Override
    protected void initViews() {
        // This is the only place noticeController is assigned here, which is why onCreate checks
        // it for null before each cast to SettlementNoticeController.
        noticeController = new SettlementNoticeController(this, this);
    }

    @Override
    protected int createLayout() {
        return R.layout.z;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }
}

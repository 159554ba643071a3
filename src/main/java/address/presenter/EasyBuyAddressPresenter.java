/*
 * Presenter for the easy-buy consignee address list. Its public methods forward delete, refresh,
 * country-code and default-address requests to an EasyBuyAddressInteractor. onEventMainThread
 * routes the resulting events back to an EasyBuyAddressView. A request and its outcome are
 * decoupled: each result arrives later as an event with a matching type string. Attach and detach
 * only cast the UI and run the empty loadData and releaseData hooks.
 */
package address.presenter;

import app.address.interactor.EasyBuyAddressInteractor;
import address.view.EasyBuyAddressView;
import address.view.NullEasyBuyAddressView;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

/**
 * 易购收件人地址处理类
 */
public class EasyBuyAddressPresenter extends BasePresenter<EasyBuyAddressView> {
    /**
     * Created once per presenter with the activity, and every request method goes through it.
     */
    private EasyBuyAddressInteractor model;

    public EasyBuyAddressPresenter(IMyActivity activity) {
        model = new EasyBuyAddressInteractor(activity);
    }

    protected void loadData() {

    }

    protected void releaseData() {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    protected void onAttach(IBaseUI ui) {
        EasyBuyAddressView uiImpl = (EasyBuyAddressView) ui;
        loadData();
    }

    @Override
    protected void onDetach(IBaseUI ui) {
        EasyBuyAddressView uiImpl = (EasyBuyAddressView) ui;
        releaseData();
    }

    public void deleteAddress(UserAddress userAddress) {
        model.deleteAddress(userAddress);
    }

    public void refreshList() {
        model.loadAddressList();
    }

    public void loadCountryCodes() {
        model.loadCountryCodes();
    }

    protected IBaseUI createNullObject() {
        return new NullEasyBuyAddressView();
    }

    /**
     * 设置地址的默认和非默认状态
     *
     * @param userAddress
     * @param supportAllEncode
     */
    public void setDefaultAddress(UserAddress userAddress, boolean supportAllEncode) {
        // Only userAddress and supportAllEncode reach the interactor. No separate default flag is
        // passed, unlike EditAddressListPresenter.submitAddressEdit.
        model.updateAddress(userAddress, supportAllEncode);
    }

    public void onEventMainThread(BaseEvent event) {
        // 根据接收的Event更新UI
        switch (event.getType()) {
            case "easyBuyAddressListErr":
                // The error event only hides the loading indicator, and no list callback is made.
                getUI().dismissLoading();
                break;
            case "easyBuyAddressListEnd":
                Bundle addressListEnd = event.getBundle();
                // A missing bundle ends the handler with return, so the view gets no callback for
                // this event.
                if (addressListEnd == null) {
                    return;
                }
                AllAddressByPin addressList = (AllAddressByPin) addressListEnd.getSerializable("addressList");
                int addressType = addressListEnd.getInt("type");
                getUI().onAddressListLoaded(addressList, addressType);
                break;
            case "easyBuyUpdateAddressListEnd":
                Bundle updateAddressEnd = event.getBundle();
                if (updateAddressEnd == null) {
                    return;
                }
                DeleteAddress deleteAddress = (DeleteAddress) updateAddressEnd.getSerializable("updateAddressEnd");
                int type = updateAddressEnd.getInt("type");
                // A null result is dropped with no view callback. Otherwise only its Flag field
                // reaches the view.
                if (deleteAddress == null) {
                    return;
                }
                getUI().showSaveResult(deleteAddress.Flag);
                break;
            case "easyBuyDeleteAddressListEnd":
                Bundle deleteAddressEnd = event.getBundle();
                if (deleteAddressEnd == null) {
                    return;
                }
                DeleteAddress easyBuyDeleteAddress = (DeleteAddress) deleteAddressEnd.getSerializable("easyBuyDeleteAddress");
                // Unlike the update case, a null DeleteAddress is passed straight through, so
                // onDeleteAddress must accept null alongside the "type" code.
                getUI().onDeleteAddress(deleteAddressEnd.getInt("type"), easyBuyDeleteAddress);
                break;
            // Same event type as in EditAddressListPresenter, but the result comes from "type" and
            // goes to onCountryCodesLoaded. This case has no null-bundle guard, unlike the cases above
            // it.
            case "editAddressListGetCountryCode":
                Bundle getCountryCodeBundle = event.getBundle();
                ArrayList infos = (ArrayList) getCountryCodeBundle.getSerializable("getCountryCode");
                int countryCodeType = getCountryCodeBundle.getInt("type");
                getUI().onCountryCodesLoaded(countryCodeType, infos);
                break;
            default:
                break;
        }
    }
}

/*
 * Handles easy-buy addresses: it loads, updates and deletes them and fetches country codes through
 * an AddressModel, then reports each outcome as an EasyBuyAddressEvent through postEvent. Unlike
 * the other interactors, each request creates its own anonymous callback, so the same callback
 * method can post different ids depending on the request it belongs to. List results from both
 * loading and updating go through postAddressList. Every bundle here stores the model's code under
 * the key "type" rather than "resultCode".
 */
package app.address.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

import app.address.callback.AddressListCallback;
import app.address.callback.CountryCodeCallback;
import app.address.event.EasyBuyAddressEvent;

import app.address.api.AddressActivityModel;
import app.address.api.AddressModel;

public class EasyBuyAddressInteractor extends BaseInteractor {


    private AddressModel model;

    public EasyBuyAddressInteractor(IMyActivity myActivity) {
        new AddressActivityModel(myActivity);
        model = new AddressModel();
    }

    /**
     * 获取地址信息
     */
    public void loadAddressList() {
        // Passes null for the order and type 0. Of the status changes, only status 3 is turned
        // into an event.
        model.getAddressByPin(new AddressListCallback() {
            @Override
            public void onStatusChanged(int status) {
                if (3 == status) {
                    BaseEvent error = new EasyBuyAddressEvent("easyBuyAddressListErr");
                    postEvent(error);
                }
            }

            @Override
            public void onPinResult(int type, AllAddressByPin result) {
                // Load and update both post "easyBuyAddressListEnd", so a receiver cannot tell
                // them apart by event id alone.
                postAddressList(EasyBuyAddressInteractor.this, type, result, "easyBuyAddressListEnd");
            }

            @Override
            public void onDeleteResult(int type, DeleteAddress result) {

            }

            @Override
            public void onQueueCancelled() {

            }
        }, null, 0);
    }

    /**
     * 删除地址信息
     *
     * @param deleteAddress
     */
    public void deleteAddress(UserAddress deleteAddress) {
        model.deleteAddress( deleteAddress, new AddressListCallback() {
            @Override
            public void onStatusChanged(int status) {

            }

            @Override
            public void onPinResult(int type, AllAddressByPin result) {

            }

            @Override
            public void onDeleteResult(int type, DeleteAddress result) {

                // Posts for every delete result, including a null one, with the model's type under
                // "type".
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("easyBuyDeleteAddress", result);
                BaseEvent event = new EasyBuyAddressEvent("easyBuyDeleteAddressListEnd");
                event.setBundle(bundle);
                postEvent(event);

            }

            @Override
            public void onQueueCancelled() {

            }
        });
    }

    /**
     * 获取国家码
     */
    public void loadCountryCodes() {
        model.getCountryCodes(new CountryCodeCallback() {
            @Override
            public void onCountryCodesResult(int type, ArrayList<CountryCodeInfo> result) {
                if (result.size() != 0) {
                    // Reuses the id "editAddressListGetCountryCode", but on an
                    // EasyBuyAddressEvent, and an empty list posts nothing.
                    BaseEvent countryCodeEvent = new EasyBuyAddressEvent("editAddressListGetCountryCode");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("getCountryCode", result);
                    bundle.putInt("type", type);
                    countryCodeEvent.setBundle(bundle);
                    postEvent(countryCodeEvent);
                }

            }
        });
    }

    /**
     * 更新地址信息
     *
     * @param userAddress
     * @param supportAllEncode
     */
    public void updateAddress(UserAddress userAddress, boolean supportAllEncode) {
        // isDefaultAddr is passed in the isDefaultAddress position. A null userAddress throws here.
        model.updateAddress( userAddress, null, userAddress.isDefaultAddr, new AddressListCallback() {
            // Status changes during an update are ignored, unlike loadAddressList, which reports
            // status 3.
            @Override
            public void onStatusChanged(int status) {

            }

            @Override
            public void onPinResult(int type, AllAddressByPin result) {
                postAddressList(EasyBuyAddressInteractor.this, type, result, "easyBuyAddressListEnd");
            }

            @Override
            public void onDeleteResult(int type, DeleteAddress result) {

                // An update's DeleteAddress result is posted as "easyBuyUpdateAddressListEnd"
                // under the key "updateAddressEnd".
                Bundle bundle = new Bundle();
                bundle.putSerializable("updateAddressEnd", result);
                bundle.putInt("type", type);
                BaseEvent event = new EasyBuyAddressEvent("easyBuyUpdateAddressListEnd");
                event.setBundle(bundle);
                postEvent(event);
            }

            @Override
            public void onQueueCancelled() {

            }
        }, supportAllEncode);
    }

    /**
     * 提交
     *
     * @param type
     * @param result
     * @param key
     */
    static void postAddressList(EasyBuyAddressInteractor easyBuyAddressInteractor, int type, AllAddressByPin result, String
            key) {
        // Static, so callers pass in the interactor to post on. A null list is dropped. Otherwise
        // key becomes the event id: key "easyBuyAddressListEnd" with type 5 posts that id carrying
        // "addressList" and "type" 5.
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressList", result);
            bundle.putInt("type", type);
            EasyBuyAddressEvent easyBuyAddressEvent = new EasyBuyAddressEvent(key);
            easyBuyAddressEvent.setBundle(bundle);
            easyBuyAddressInteractor.postEvent(easyBuyAddressEvent);
        }
    }

    /**
     * Both overrides are empty and do not detach or cancel the per-call callbacks.
     */
    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int type) {
    }
}

/*
 * Loads, updates and deletes the user's address list and fetches country codes through an
 * AddressModel that it creates itself. It turns the model's callbacks into AddressListEvents
 * handed to postEvent. Load, update and delete all share the one listCallback, so the event id is
 * chosen from the status or type the model reports, not from which method was called. Country
 * codes go through a separate callback. Every public method returns void, so results are seen only
 * through posted events.
 */
package app.address.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

import app.address.callback.AddressListCallback;
import app.address.callback.CountryCodeCallback;
import app.address.event.AddressListEvent;

import app.address.api.AddressModel;

public class AddressListInteractor extends BaseInteractor {

	private AddressModel model;

	public AddressListInteractor() {
		model = new AddressModel();
	}

	/**
	 * 该方法默认加载地址列表
	 *
	 * @param currentOrder
	 */
	public void loadAddressList(NewCurrentOrder currentOrder) {
		// Same as loadAddressListByType with type 0.
		model.getAddressByPin(listCallback, currentOrder, 0);
	}

	/**
	 * 该方法可以根据不同type加载地址列表
	 *
	 * @param currentOrder
	 */
	public void loadAddressListByType(NewCurrentOrder currentOrder, int type) {
		model.getAddressByPin(listCallback, currentOrder, type);
	}

	/**
	 * 获取国家码
	 */
	public void loadCountryCodes() {
		model.getCountryCodes(countryCodeCallback);
	}


	/**
	 * 删除地址
	 *
	 * @param userAddress
	 */
	public void deleteAddress(UserAddress userAddress) {
		model.deleteAddress( userAddress,listCallback);
	}

	/**
	 * 更新地址
	 *
	 */
	public void updateAddress(UserAddress userAddress, NewCurrentOrder
			currentOrder, boolean isDefaultAddress,boolean supportAllEncode) {
		model.updateAddress( userAddress,currentOrder, isDefaultAddress, listCallback,supportAllEncode);
	}

	/**
	 * Shared by the load, update and delete requests. Java runs field initialisers before the
	 * constructor body, so this is set before any request can be made.
	 */
	private AddressListCallback listCallback = new AddressListCallback() {
		@Override
		public void onStatusChanged(int status) {
			// Only statuses 1, 2 and 3 post an event, each with the status copied into the bundle;
			// any other value is ignored.
			switch (status) {
				case 1://start
					BaseEvent startEvent = new AddressListEvent("editAddressListStatusStart");
					Bundle startBundle = new Bundle();
					startBundle.putInt("status", status);
					startEvent.setBundle(startBundle);
					postEvent(startEvent);
					break;
				case 2://end
					BaseEvent endEvent = new AddressListEvent("editAddressListStatusEnd");
					Bundle endBundle = new Bundle();
					endBundle.putInt("status", status);
					endEvent.setBundle(endBundle);
					postEvent(endEvent);
					break;
				case 3://error
					BaseEvent errorEvent = new AddressListEvent("editAddressListStatusError");
					Bundle errorBundle = new Bundle();
					errorBundle.putInt("status", status);
					errorEvent.setBundle(errorBundle);
					postEvent(errorEvent);
					break;
			}
		}

		@Override
		public void onPinResult(int type, AllAddressByPin result) {
			BaseEvent event = null;
			Bundle bundle;
			// Picks the event id from type. For example, type 12 posts
			// "editAddressListUpdateFinish" with resultCode 12, while types 11 and 10 map to the
			// by-pin and delete finish ids. Any other type posts nothing.
			switch (type) {
				case 11:
					event = new AddressListEvent("editAddressListByPinFinish");
					bundle = new Bundle();
					bundle.putSerializable("allAddressByPin", result);
					bundle.putInt("resultCode", type);
					event.setBundle(bundle);
					postEvent(event);
					break;
				case 12:
					event = new AddressListEvent("editAddressListUpdateFinish");
					bundle = new Bundle();
					bundle.putSerializable("allAddressByPin", result);
					bundle.putInt("resultCode", type);
					event.setBundle(bundle);
					postEvent(event);
					break;
				case 10:
					event = new AddressListEvent("editAddressListDeleteFinish");
					bundle = new Bundle();
					bundle.putSerializable("allAddressByPin", result);
					bundle.putInt("resultCode", type);
					event.setBundle(bundle);
					postEvent(event);
					break;
			}
		}

		@Override
		public void onDeleteResult(int type, DeleteAddress result) {
			// A null delete result is dropped without posting any event.
			if (result == null) return;
			BaseEvent deleteEvent = new AddressListEvent("editAddressListFinish");
			Bundle bundle = new Bundle();
			bundle.putSerializable("deleteAddress", result);
			bundle.putInt("resultCode", type);
			deleteEvent.setBundle(bundle);
			postEvent(deleteEvent);
		}


		@Override
		public void onQueueCancelled() {
			// Carries no bundle; the event id alone signals the cancellation.
			BaseEvent cancelEvent = new AddressListEvent("editAddressListQueueCancel");
			postEvent(cancelEvent);

		}
	};

	private CountryCodeCallback countryCodeCallback = new CountryCodeCallback() {
		@Override
		public void onCountryCodesResult(int type, ArrayList<CountryCodeInfo> result) {
			// An empty list posts nothing, so listeners get no event when no codes come back.
			if (result.size() != 0) {
				BaseEvent countryCodeEvent = new AddressListEvent("editAddressListGetCountryCode");
				Bundle bundle = new Bundle();
				bundle.putSerializable("getCountryCode", result);
				bundle.putInt("resultCode", type);
				countryCodeEvent.setBundle(bundle);
				postEvent(countryCodeEvent);
			}

		}
	};

	/**
	 * Both overrides have empty bodies, so calling them has no effect on pending model requests.
	 */
	@Override
	public void clearState(int type) {

	}

	@Override
	public void cancleIO() {

	}


}

/*
 * Adds address delete and save requests on top of the coordinate and country-code lookups it
 * inherits, and sends both through the inherited CoordinateModel. The result of each request comes
 * back on its own callback field. That field wraps the result in a Bundle inside an AddressEvent
 * and passes it to postEvent, so receivers tell a delete from a save by the event id.
 */
package app.address.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import app.address.callback.AddressInfoCallback;
import app.address.callback.AddressListCallback;
import app.address.event.AddressEvent;

public class AddressEditInteractor extends CoordinateInteractor {

	public AddressEditInteractor(IMyActivity myActivity, JDAddress address) {
		super(myActivity, address);

	}

	/**
	 * 删除地址
	 *
	 */
	public void deleteAddress(UserAddress userAddress) {
		// Uses the model set by the superclass constructor. Java runs this class's field
		// initialisers right after that constructor returns, so deleteCallback is already assigned
		// when any public method runs.
		model.deleteAddress( userAddress,deleteCallback);
	}

	/**
	 * 保存地址
	 *
	 * @param addrInfo
	 */
	public void saveAddress(String functionId, JSONObject addrInfo) {
		// functionId is passed in two argument positions.
		model.submitAddress( functionId,addrInfo,functionId, saveCallback);
	}

	private AddressListCallback deleteCallback = new AddressListCallback() {

		@Override
		public void onStatusChanged(int status) {

		}

		@Override
		public void onPinResult(int type, AllAddressByPin result) {

		}

		// Posts even when result is null, so receivers of "httpDelAddress" must cope with a null
		// "deleteAddress" entry.
		@Override
		public void onDeleteResult(int type, DeleteAddress result) {
			BaseEvent deleteEvent = new AddressEvent("httpDelAddress");
			Bundle bundle = new Bundle();
			bundle.putSerializable("deleteAddress", result);
			deleteEvent.setBundle(bundle);
			postEvent(deleteEvent);
		}

		@Override
		public void onQueueCancelled() {

		}

	};

	private AddressInfoCallback saveCallback = new AddressInfoCallback() {


		@Override
		public void onAddressInfoResult(boolean success, AddressAllInfo result) {
			BaseEvent saveEvent = new AddressEvent("httpSaveAddress");
			Bundle bundle = new Bundle();
			bundle.putBoolean("sucess",success);
			bundle.putSerializable("addressAllInfo",result);
			saveEvent.setBundle(bundle);
			postEvent(saveEvent);
		}
	};

}

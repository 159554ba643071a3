/*
 * Presenter for the screen that saves or deletes one address. Every event first goes through
 * AddressBasePresenter's dispatch and then through the two cases here, which hand delete and save
 * results to a SaveAddressView. The type strings of the two sets differ, so an event reaches at
 * most one view callback. Requests go out through submitAddressJson and deleteAddress.
 */
package address.presenter;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

import app.address.interactor.AddressEditInteractor;
import address.view.SaveAddressView;
import address.view.NullSaveAddressView;

/**
 * Holds two interactors: the CoordinateInteractor in the base class's "model" for region, search
 * and sync events, and editInteractor for delete and save.
 */
public class SaveAddressPresenter extends AddressBasePresenter<SaveAddressView> {

	/**
	 * Package-private and set only in the constructor.
	 */
	AddressEditInteractor editInteractor;

	public SaveAddressPresenter(IMyActivity activity, JDAddress jdAddress) {
		super(activity, jdAddress);
		// Receives the same activity and address as the base class's CoordinateInteractor.
		editInteractor = new AddressEditInteractor(activity,jdAddress);
	}

	public void deleteAddress(UserAddress userAddress) {
		editInteractor.deleteAddress(userAddress);
	}

	@Override
	protected IBaseUI createNullObject() {
		return new NullSaveAddressView();
	}


	protected void loadData2() {
	}

	protected void releaseData2() {

	}

	@Override
	protected void onAttach(IBaseUI ui) {
		// Overrides the base onAttach without calling super, so the base loadData hook never runs
		// and loadData2 runs instead.
		SaveAddressView uiImpl = (SaveAddressView) ui;

		loadData2();
	}

	@Override
	protected void onDetach(IBaseUI ui) {
		SaveAddressView uiImpl = (SaveAddressView) ui;

		releaseData2();
	}

	@Override
	public void onEventMainThread(BaseEvent event) {
		// Called first so region, country-code, search and sync events reach the base handlers
		// before the save and delete cases are checked.
		super.onEventMainThread(event);

		// 根据接收的Event更新UI
		switch (event.getType()) {
		case "httpDelAddress":
			Bundle bundle = event.getBundle();
			DeleteAddress deleteAddress = (DeleteAddress) bundle.getSerializable("deleteAddress");
			getUI().onDeleteResult(deleteAddress);
			break;
		case "httpSaveAddress":
			Bundle saveBundle = event.getBundle();
			AddressAllInfo addressAllInfo = (AddressAllInfo) saveBundle.getSerializable("addressAllInfo");
			// Reads the "sucess" key as the base class does, and a missing key reads as false.
			boolean success =  saveBundle.getBoolean("sucess");
			getUI().onSaveResult(success, addressAllInfo);
			break;
		default:
			break;
		}
	}

	public void submitAddressJson(String functionId, JSONObject jsonObject) {
		editInteractor.saveAddress(functionId,jsonObject);
	}
}

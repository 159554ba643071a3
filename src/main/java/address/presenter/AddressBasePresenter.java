/*
 * Base presenter for address screens that turns bus events into calls on an AddressBaseView. The
 * constructor builds a CoordinateInteractor from the activity and address. Attaching a UI runs
 * loadData and detaching runs releaseData, and both are empty here. onEventMainThread picks a case
 * by the event's type string, reads that case's values from the event bundle by fixed keys and
 * passes them to one view callback. Unknown types are ignored. SaveAddressPresenter extends it and
 * runs this dispatch before its own cases.
 */
package address.presenter;

import app.address.interactor.CoordinateInteractor;
import address.view.AddressBaseView;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

public abstract class AddressBasePresenter<UI extends AddressBaseView> extends BasePresenter<UI> {
	/**
	 * Set by the constructor. It is public and non-final, so subclasses and outside code can reach
	 * or replace the interactor.
	 */
	public CoordinateInteractor model;

	public AddressBasePresenter(IMyActivity activity, JDAddress jdAddress) {
		model = new CoordinateInteractor(activity, jdAddress);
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
		AddressBaseView uiImpl = (AddressBaseView) ui;
		// Runs after the cast, so a UI that is not an AddressBaseView throws ClassCastException
		// before loadData is reached. SaveAddressPresenter overrides onAttach without calling
		// super, so this path does not run there.
		loadData();
	}

	@Override
	protected void onDetach(IBaseUI ui) {
		AddressBaseView uiImpl = (AddressBaseView) ui;
		releaseData();
	}

	public void onEventMainThread(BaseEvent event) {
		// 根据接收的Event更新UI
		switch (event.getType()) {
			// Reads no bundle and only makes the locate row visible again.
			case "coordinateToRegionError":
				getUI().setLocateRowVisible(true);
				break;
			case "coordinateToRegionFinish":
				Bundle regionFinishBundle = event.getBundle();
				// The key spelled "sucess" must match the sender's key exactly. Bundle.getBoolean
				// returns false for a missing key, so a mismatch reads as failure.
				boolean isSucceed = regionFinishBundle.getBoolean("sucess");
				CoordinateToRegion coordinateToRegion = (CoordinateToRegion) regionFinishBundle.getSerializable("coordinateToRegion");
				getUI().onRegionLocated(isSucceed,coordinateToRegion);
				break;
			case "getCountryCodeFinished":
				Bundle getCountryCodeBundle = event.getBundle();
				ArrayList countryCodeInfos = (ArrayList) getCountryCodeBundle.getSerializable("getCountryCode");
				int type = getCountryCodeBundle.getInt("resultCode");
				getUI().onCountryCodesLoaded(type, countryCodeInfos);
				break;
			case "getAddressSearchFinish":
				Bundle search = event.getBundle();
				GisAutoAddress gisAutoAddress = (GisAutoAddress) search.getSerializable("addressSearchAllData");
				boolean searchSucceeded = search.getBoolean("sucess");
				getUI().onPredictionsLoaded(searchSucceeded, gisAutoAddress);
				break;
			case "getAddressSearchTagFinish":
				Bundle tagBundle = event.getBundle();
				int addressTagType = tagBundle.getInt("addressTagType");
				getUI().onLoadStatus(addressTagType);
				break;
			case "syncConsigneeAddressFinish":
				Bundle syncBundle = event.getBundle();
				JDAddress jdAddress = (JDAddress) syncBundle.getSerializable("jdAddressPart");
				// This event's flag sits under "isSucceed", not "sucess" as in the other cases,
				// and its "resultCode" is forwarded as addressType.
				boolean syncSucceeded = syncBundle.getBoolean("isSucceed");
				int addressType = syncBundle.getInt("resultCode");
				getUI().onAddressLoaded(jdAddress, addressType, syncSucceeded);
				break;
			default:
				break;
		}
	}
}

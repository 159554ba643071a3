/*
 * Presenter for editing the address list while shopping. Its request methods forward to an
 * AddressListInteractor: loading the list for the current order, loading it by type on confirm,
 * deleting, updating and fetching country codes. onEventMainThread maps the resulting events to
 * EditAddressListView callbacks. The three status events go to onLoadingStateChanged, and the
 * delete, update and by-pin list events go to onAddressListLoaded. Delete-result, country-code and
 * queue-cancel events have their own callbacks. No case checks the bundle for null.
 */
package address.presenter;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.frame.IMyActivity;

import app.address.interactor.AddressListInteractor;
import address.view.EditAddressListView;
import address.view.NullEditAddressListView;

import java.util.ArrayList;

/**
 * 用于用户在购物时编辑地址
 */
public class EditAddressListPresenter extends BasePresenter<EditAddressListView> {
	private AddressListInteractor model;

	public EditAddressListPresenter(IMyActivity activity) {
		// The interactor is created with no arguments, unlike the other presenters' interactors,
		// which receive the activity.
		model = new AddressListInteractor();
	}

	/**
	 * 刷新地址列表
	 */
	public void loadCurrentOrder(NewCurrentOrder currentOrder) {
		model.loadAddressList(currentOrder);
	}

	public void confirmOrder(NewCurrentOrder currentOrder, int type) {
		// The type goes to the interactor along with the order. The view learns the outcome only
		// through the events handled in onEventMainThread.
		model.loadAddressListByType(currentOrder, type);
	}

	public void loadCountryCodes() {
		model.loadCountryCodes();
	}

	protected IBaseUI createNullObject() {
		return new NullEditAddressListView();
	}

	/**
	 * 删除地址
	 */
	public void deleteAddress(UserAddress userAddress) {
		model.deleteAddress(userAddress);
	}

	public void submitAddressEdit(UserAddress userAddress, NewCurrentOrder currentOrder, boolean isDefaultAddress, boolean supportAllEncode) {
		// Sends both the default flag and the order. EasyBuyAddressPresenter.setDefaultAddress
		// sends only the address and the encoding flag.
		model.updateAddress(userAddress, currentOrder, isDefaultAddress, supportAllEncode);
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
		// The cast fails with ClassCastException for a UI of another type, before loadData runs.
		EditAddressListView uiImpl = (EditAddressListView) ui;
		loadData();
	}

	@Override
	protected void onDetach(IBaseUI ui) {
		EditAddressListView uiImpl = (EditAddressListView) ui;
		releaseData();
	}

	public void onEventMainThread(BaseEvent event) {
		// 根据接收的Event更新UI
		switch (event.getType()) {
		// The three status events are handled the same way: the int under "status" goes straight
		// to onLoadingStateChanged.
		case "editAddressListStatusError":
			Bundle errorBundle = event.getBundle();
			int errorStatus = errorBundle.getInt("status");
			getUI().onLoadingStateChanged(errorStatus);
			break;
		case "editAddressListStatusStart":
			Bundle startBundle = event.getBundle();
			int startStatus = startBundle.getInt("status");
			getUI().onLoadingStateChanged(startStatus);
			break;
		case "editAddressListStatusEnd":
			Bundle statusEndBundle = event.getBundle();
			int endStatus = statusEndBundle.getInt("status");
			getUI().onLoadingStateChanged(endStatus);
			break;
		case "editAddressListFinish":
			Bundle finishBundle = event.getBundle();
			// This event carries a DeleteAddress for onAddressDeleted. editAddressListDeleteFinish
			// below carries an AllAddressByPin instead.
			DeleteAddress deleteAddress = (DeleteAddress) finishBundle.getSerializable("deleteAddress");
			int resultCode = finishBundle.getInt("resultCode");
			getUI().onAddressDeleted(resultCode, deleteAddress);
			break;
		// The delete, update and by-pin events all read the same "allAddressByPin" and
		// "resultCode" keys and end in onAddressListLoaded. The UI can tell them apart only by the
		// result code.
		case "editAddressListDeleteFinish":
			Bundle deleteBundle = event.getBundle();
			AllAddressByPin deleteAllAddress = (AllAddressByPin) deleteBundle.getSerializable("allAddressByPin");
			int resultCodeDelete = deleteBundle.getInt("resultCode");
			getUI().onAddressListLoaded(resultCodeDelete, deleteAllAddress);
			break;
		case "editAddressListUpdateFinish":
			Bundle updateBundle = event.getBundle();
			AllAddressByPin updateAddress = (AllAddressByPin) updateBundle.getSerializable("allAddressByPin");
			int updateResult = updateBundle.getInt("resultCode");
			getUI().onAddressListLoaded(updateResult, updateAddress);
			break;
		case "editAddressListGetCountryCode":
			Bundle getCountryCodeBundle = event.getBundle();
			ArrayList infos = (ArrayList) getCountryCodeBundle.getSerializable("getCountryCode");
			// The code is read from "resultCode" here, while EasyBuyAddressPresenter reads the
			// same event type from "type". A sender's bundle therefore has to use the key of the
			// presenter that receives it.
			int type = getCountryCodeBundle.getInt("resultCode");
			getUI().onCountryCodesLoaded(type, infos);
			break;
		case "editAddressListQueueCancel":
			// Reads no bundle and only asks the view to close through closeIfNotFinishing.
			getUI().closeIfNotFinishing();
			break;
		case "editAddressListByPinFinish":
			Bundle editBundle = event.getBundle();
			AllAddressByPin allAddressByPin = (AllAddressByPin) editBundle.getSerializable("allAddressByPin");
			int resultCodeIndex = editBundle.getInt("resultCode");
			getUI().onAddressListLoaded(resultCodeIndex, allAddressByPin);
			break;
		default:
			break;
		}
	}
}

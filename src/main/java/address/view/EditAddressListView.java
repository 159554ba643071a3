/*
 * Callbacks for the order address list: loading state changes, the address book and country codes
 * each tagged with a type, delete results, and a request to close the screen unless it is already
 * finishing.
 */
package address.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * What EditAddressListPresenter reports to the order address list.
 */
public interface EditAddressListView extends IBaseUI {
	void onLoadingStateChanged(int state);

	void onAddressListLoaded(int type, AllAddressByPin data);

	void onCountryCodesLoaded(int type, ArrayList<CountryCodeInfo> countryCode);

	void onAddressDeleted(int code, DeleteAddress deleted);

	void closeIfNotFinishing();
}

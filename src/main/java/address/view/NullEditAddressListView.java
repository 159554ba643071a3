/*
 * An EditAddressListView in which each callback has an empty body and isRetain answers false, so
 * events that arrive after the screen has gone change nothing.
 */
package address.view;

import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * Stands in for the screen while no EditAddressListView is attached, so late events are dropped.
 */
public class NullEditAddressListView implements EditAddressListView {
	@Override
	public void onLoadingStateChanged(int state) {}

	@Override
	public void onAddressListLoaded(int type, AllAddressByPin data) {}

	@Override
	public void onCountryCodesLoaded(int type, ArrayList<CountryCodeInfo> countryCode) {}

	@Override
	public void onAddressDeleted(int code, DeleteAddress deleted) {}

	/**
	 * Empty, so a close request with no screen attached finishes nothing.
	 */
	@Override
	public void closeIfNotFinishing() {}

	@Override
	public void showProgress() {}

	@Override
	public void hideProgress() {}

	@Override
	public boolean isRetain() { return false; }
}

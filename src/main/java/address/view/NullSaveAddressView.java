/*
 * A SaveAddressView whose two save and delete callbacks, six form callbacks from AddressBaseView
 * and progress pair from IBaseUI all have empty bodies, with isRetain answering false, so a
 * presenter can report to it at any time.
 */
package address.view;

import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * Stands in for the screen while no SaveAddressView is attached, so late events are dropped.
 */
public class NullSaveAddressView implements SaveAddressView {
	/**
	 * A save that completes after the screen has gone lands here and is dropped.
	 */
	@Override
	public void onSaveResult(boolean success, AddressAllInfo results) {}

	@Override
	public void onDeleteResult(DeleteAddress result) {}

	@Override
	public void setLocateRowVisible(boolean visible) {}

	@Override
	public void onRegionLocated(boolean success, CoordinateToRegion region) {}

	@Override
	public void onCountryCodesLoaded(int requestCode, ArrayList<CountryCodeInfo> countryCodes) {}

	@Override
	public void onPredictionsLoaded(boolean success, GisAutoAddress response) {}

	@Override
	public void onLoadStatus(int status) {}

	@Override
	public void onAddressLoaded(JDAddress address, int addressType, boolean success) {}

	@Override
	public void showProgress() {}

	@Override
	public void hideProgress() {}

	@Override
	public boolean isRetain() { return false; }
}

/*
 * An EasyBuyAddressView in which each callback has an empty body and isRetain answers false, so a
 * presenter can keep calling it after the screen has gone.
 */
package address.view;

import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * Stands in for the screen while no EasyBuyAddressView is attached, so late events are dropped.
 */
public class NullEasyBuyAddressView implements EasyBuyAddressView {
	@Override
	public void dismissLoading() {}

	@Override
	public void showSaveResult(boolean isSuccess) {}

	@Override
	public void onAddressListLoaded(AllAddressByPin allAddressByPin, int addressSelectType) {}

	@Override
	public void onCountryCodesLoaded(int errorCode, ArrayList<CountryCodeInfo> countryCodes) {}

	@Override
	public void onDeleteAddress(int type, DeleteAddress deleteAddress) {}

	/**
	 * showProgress and hideProgress come through IBaseUI, which EasyBuyAddressView extends.
	 */
	@Override
	public void showProgress() {}

	@Override
	public void hideProgress() {}

	@Override
	public boolean isRetain() { return false; }
}

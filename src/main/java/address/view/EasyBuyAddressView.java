/*
 * Callbacks for the address list screen: dismissing the loading state, the save outcome, the
 * loaded address book with the selection type it was asked for, country codes with an error code,
 * and a delete result.
 */
package address.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.DeleteAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * What EasyBuyAddressPresenter reports to the "my addresses" screen.
 */
public interface EasyBuyAddressView extends IBaseUI {
	void dismissLoading();

	void showSaveResult(boolean isSuccess);

	void onAddressListLoaded(AllAddressByPin allAddressByPin, int addressSelectType);

	void onCountryCodesLoaded(int errorCode, ArrayList<CountryCodeInfo> countryCodes);

	void onDeleteAddress(int type, DeleteAddress deleteAddress);
}

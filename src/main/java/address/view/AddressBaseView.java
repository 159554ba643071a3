/*
 * Callbacks a presenter uses to hand the address form its results: whether the locate row shows, a
 * coordinate-to-region lookup, country codes, address predictions, a load status and a loaded
 * address. Each result comes with its own success flag or code.
 */
package address.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

/**
 * What AddressBasePresenter reports to the address form.
 */
public interface AddressBaseView extends IBaseUI {
	void setLocateRowVisible(boolean visible);

	void onRegionLocated(boolean success, CoordinateToRegion region);

	void onCountryCodesLoaded(int requestCode, ArrayList<CountryCodeInfo> countryCodes);

	void onPredictionsLoaded(boolean success, GisAutoAddress response);

	void onLoadStatus(int status);

	void onAddressLoaded(JDAddress address, int addressType, boolean success);
}

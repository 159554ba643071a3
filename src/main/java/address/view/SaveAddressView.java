package address.view;

import com.weltetia.common.entity.settlement.AddressAllInfo;
import com.weltetia.common.entity.settlement.DeleteAddress;

/**
 * What SaveAddressPresenter reports to the address form after a save or a delete.
 */
public interface SaveAddressView extends AddressBaseView {
	void onSaveResult(boolean success, AddressAllInfo results);

	void onDeleteResult(DeleteAddress result);
}

/*
 * Callback through which a request reports whether it succeeded, together with the resulting
 * address details.
 */
package app.address.callback;

import com.weltetia.common.entity.settlement.AddressAllInfo;

public interface AddressInfoCallback {
     /**
             * 结果返回的地址信息
     * @param success
     * @param result
     */
    void onAddressInfoResult(boolean success, AddressAllInfo result);
}

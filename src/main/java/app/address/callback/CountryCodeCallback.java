/*
 * Callback that delivers a list of country codes together with an int type once they are loaded.
 */
package app.address.callback;

import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import java.util.ArrayList;

public interface CountryCodeCallback {

    /**
     * 结果
     * @param type
     * @param result
     */
    void onCountryCodesResult(int type, ArrayList<CountryCodeInfo> result);
}

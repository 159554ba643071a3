/*
 * Asks the model for the region of the device's current location, and fetches country codes, both
 * through a CoordinateModel built from the address given to the constructor. Each model response
 * arrives on a private callback that packs it into an AddressEvent for postEvent. The model field
 * is protected so that subclasses can send their own requests through the same model instance.
 */
package app.address.interactor;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.settlement.CoordinateToRegion;
import com.weltetia.common.entity.settlement.ToAddressBody;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.location.LocationInfoManager;
import com.weltetia.jdsdk.network.toolbox.HttpError;

import java.util.ArrayList;

import app.address.callback.CoordinateCallback;
import app.address.callback.CountryCodeCallback;
import app.address.event.AddressEvent;

import app.address.api.CoordinateModel;

/**
 * 坐标的interactor
 */
public class CoordinateInteractor extends BaseInteractor {

    protected CoordinateModel model;

    public CoordinateInteractor(IMyActivity myActivity, JDAddress address) {
        model = new CoordinateModel(address);
    }

    /**
     * 获取国家码
     */
    public void loadCountryCodes() {
        model.getCountryCodes( countryCodeCallback);
    }

    /**
     * 定位
     */
    public void locateRegion() {
        // Builds the request from the position LocationInfoManager reports at call time;
        // coord_type and the 3000 argument are passed as fixed values.
        ToAddressBody toAddressBody = new ToAddressBody();
        toAddressBody.coord_type = 4;
        toAddressBody.latitude = LocationInfoManager.getCurrentAddress().latitudeDB;
        toAddressBody.longitude = LocationInfoManager.getCurrentAddress().longitudeDB;
        model.coordinateToRegion( regionCallback, toAddressBody, 3000);
    }

    private CoordinateCallback regionCallback = new CoordinateCallback() {

        @Override
        public void onRegionResult(boolean success, CoordinateToRegion toRegion) {
            // The success flag is stored under the key "sucess", alongside the region object.
            BaseEvent baseEvent = new AddressEvent("coordinateToRegionFinish");
            Bundle bundle = new Bundle();
            bundle.putBoolean("sucess", success);
            bundle.putSerializable("coordinateToRegion", toRegion);
            baseEvent.setBundle(bundle);
            postEvent(baseEvent);
        }

        @Override
        public void onError(HttpError error) {
            // Errors post a separate id with no bundle, so receivers get no error details.
            BaseEvent coordinateToRegionError = new AddressEvent("coordinateToRegionError");
            postEvent(coordinateToRegionError);
        }

    };

    /**
     * 获取国家码回调
     */
    private CountryCodeCallback countryCodeCallback = new CountryCodeCallback() {
        @Override
        public void onCountryCodesResult(int type, ArrayList<CountryCodeInfo> result) {
            // An empty list posts nothing; a non-empty one posts "getCountryCodeFinished" with the
            // list and its type.
            if (result.size() != 0) {
                BaseEvent countryCodeEvent = new AddressEvent("getCountryCodeFinished");
                Bundle bundle = new Bundle();
                bundle.putSerializable("getCountryCode", result);
                bundle.putInt("resultCode", type);
                countryCodeEvent.setBundle(bundle);
                postEvent(countryCodeEvent);
            }
        }
    };

    /**
     * Empty overrides: nothing here cancels a pending location or country-code request.
     */
    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int type) {

    }
}

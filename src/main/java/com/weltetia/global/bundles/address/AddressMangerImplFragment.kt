/*
 * Implements the AddressManger plugin interface on a Fragment by passing each call on to existing
 * helpers. For GPS, it reads a location from the map SDK's location manager and sends its latitude
 * and longitude, as strings, to AddressManager.getAddressByLocation. The resulting AddressGlobal
 * goes to the callback, and every failure path calls fail(1) instead. The switch dialog call goes
 * straight to show, and the stored global address comes straight from AddressUtil.
 */
package com.weltetia.global.bundles.address

import android.location.Location
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.BaseActivity
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.utils.AddressUtil
import com.weltetia.global.amon.global_map.JDMapSDK
import com.weltetia.global.amon.global_map.callback.OnLocationListener
import com.weltetia.global.bundles.address.addressselect.show
import com.weltetia.global.bundles.address.api.AddressManager
import com.weltetia.global.bundles.address.api.request.ApiCallback
import com.weltetia.global.bundles.address.util.reportGpsLocationFailure
import com.weltetia.global.plugin.address.AddressManger
import com.weltetia.global.plugin.address.AddressSwitchEventListener
import com.weltetia.global.plugin.address.AddressSwitchParam
import com.weltetia.global.plugin.address.GpsLocationCallback

internal class AddressMangerImplFragment : Fragment(), AddressManger {
    //实现接口：请求gps逆地址转换
    override fun requestGpsLocationAndGlobalize(activity: FragmentActivity, callback: GpsLocationCallback) {
        val locationManager = JDMapSDK.getLocationManager(activity)
        locationManager.getLastLocation(object : OnLocationListener {
            override fun onSuccess(location: Location?) {
                // A null location fails with code 1, like a failed fix.
                location?.let { lc ->
                    AddressManager.getAddressByLocation(lc.latitude.toString(), lc.longitude.toString(), object : ApiCallback<AddressGlobal>{
                        override fun onSuccess(response: AddressGlobal) {
                            callback.success(response)
                        }

                        // Any reverse-geocoding failure becomes the same code 1, whatever the
                        // returned JSON holds, so the caller cannot tell it apart from a location
                        // failure.
                        override fun onFailure(json: JDJSONObject?) {
                            callback.fail(1)
                        }
                    })
                } ?: callback.fail(1)
            }

            override fun onFailure(errCode: Int, err: java.lang.Exception?) {
                // The caller is told of the failure first. The error code and the location
                // manager's service type go only to the failure report, not to the callback.
                callback.fail(1)
                reportGpsLocationFailure(context, errCode,"requestGpsLocationAndGlobalize",locationManager.serviceType)
            }
        })
    }

    override fun showGlobalAddressSwitchDialog(
        activity: BaseActivity,
        param: AddressSwitchParam,
        listener: AddressSwitchEventListener
    ) {
        show(activity, param, listener)
    }

    /**
     * Cleared in onDestroyView so that no View reference outlives the fragment's view.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
    override fun getGlobalAddress(): AddressGlobal? {
        return AddressUtil.getAddressGlobal()
    }

}

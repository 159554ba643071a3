// Stand-in (stubs/) for the host app's plug-in events sent while the global address is switched.
package com.weltetia.global.plugin.address;

import com.weltetia.common.entity.AddressGlobal;

public abstract class AddressSwitchEvent {

    /** A province was chosen. */
    public static class SelectProvince extends AddressSwitchEvent {
        private final String provinceName;

        public SelectProvince(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }

    /** A city (or a lower region) was chosen. */
    public static class SelectCity extends AddressSwitchEvent {
        private final String cityName;

        public SelectCity(String cityName) {
            this.cityName = cityName;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /** The switch finished with this address. */
    public static class SwitchCompleted extends AddressSwitchEvent {
        private final AddressGlobal addressGlobal;

        public SwitchCompleted(AddressGlobal addressGlobal) {
            this.addressGlobal = addressGlobal;
        }

        public AddressGlobal getAddressGlobal() {
            return addressGlobal;
        }
    }
}

// Stand-in (stubs/) for the host app's global address holder and address helpers.
package com.weltetia.common.utils;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.UserAddress;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;

public class AddressUtil {

    private static volatile AddressGlobal addressGlobal;
    private static volatile AddressGlobal lastSelected;

    public static AddressGlobal getAddressGlobal() {
        return addressGlobal;
    }

    public static void updateAddressGlobal(AddressGlobal address) {
        addressGlobal = address;
    }

    /** Called by the region picker when a pick completes. */
    public static void setLastSelectedAddress(AddressGlobal address) {
        lastSelected = address;
    }

    /** Makes the last picked address, if any, the global address. */
    public static void onAddressChanged() {
        if (lastSelected != null) {
            addressGlobal = lastSelected;
        }
    }

    /** The list entry with the id of {@code selected}, else the default address, else the first, else null. */
    public static UserAddress getSelectedUserAddress(UserAddress selected, ArrayList<UserAddress> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        if (selected != null) {
            for (UserAddress address : list) {
                if (address != null && Objects.equals((Object) address.id, (Object) selected.id)) {
                    return address;
                }
            }
        }
        for (UserAddress address : list) {
            if (address != null && address.IsDefaultAddr()) {
                return address;
            }
        }
        return list.get(0);
    }

    /** Decodes a Base64 (UTF-8) value; returns the input unchanged when it is not one. */
    public static String decodeValueByCbc(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(value.replaceAll("\\s", ""));
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (Exception e) {
            return value;
        }
    }
}

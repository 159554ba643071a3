// Stand-in (stubs/) for the host app's address book answer (getAddressByPin): addresses, tags, limits and switches.
package com.weltetia.common.entity.settlement;

import com.weltetia.common.entity.UserAddress;

import java.util.ArrayList;

public class AllAddressByPin extends NotifyMessage {
    public ArrayList<AddressTagInfo> AddressTagList;
    /** Most addresses the user may keep; 0 means no limit. */
    public int addressLimit;
    public boolean isSupportVoice;
    public boolean isOpenLocate;
    private ArrayList<UserAddress> addressList;
    private boolean isCBCSwitchOpen;
    private String phoneMaskSwitch;

    public AllAddressByPin() {
    }

    public ArrayList<UserAddress> getAddressList() { return addressList; }
    public void setAddressList(ArrayList<UserAddress> addressList) { this.addressList = addressList; }
    /** True when the address texts and tag texts of this answer are encoded. */
    public boolean isCBCSwitchOpen() { return isCBCSwitchOpen; }
    public String getPhoneMaskSwitch() { return phoneMaskSwitch; }
}

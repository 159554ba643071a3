/*
 * Empty BaseNavigator subclass; its constructor only calls super.
 */
package com.weltetia.global.bundles.address.ui.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class AddressNavigator extends BaseNavigator {

    public AddressNavigator() {
        super();
    }

}

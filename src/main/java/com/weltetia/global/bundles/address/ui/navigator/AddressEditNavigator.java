/*
 * Empty BaseNavigator subclass whose constructor only calls the superclass constructor.
 */
package com.weltetia.global.bundles.address.ui.navigator;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class AddressEditNavigator  extends BaseNavigator {

    public AddressEditNavigator() {
        super();
    }

}

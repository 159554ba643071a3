// Stand-in (stubs/) for the host MVP framework's navigator base: screens create one; it has no behaviour of its own.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {

    public BaseNavigator() {
    }
}

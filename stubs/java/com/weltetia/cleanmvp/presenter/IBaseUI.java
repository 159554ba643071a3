// Stand-in (stubs/) for the host MVP framework's view contract: what every screen attached to a presenter offers.
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {

    void showProgress();

    void hideProgress();

    boolean isRetain();
}

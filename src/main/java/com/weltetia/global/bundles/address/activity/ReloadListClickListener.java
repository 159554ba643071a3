/*
 * Click handler that hides the list activity's tip dialog root view, then has its presenter
 * refresh the address list.
 */
package com.weltetia.global.bundles.address.activity;

import android.view.View;

class ReloadListClickListener implements View.OnClickListener {
    final NewEasyBuyAddressListActivityNew activity;

    ReloadListClickListener(NewEasyBuyAddressListActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.setRootVisibility(View.GONE);
        activity.getPresenter().refreshList();
    }
}

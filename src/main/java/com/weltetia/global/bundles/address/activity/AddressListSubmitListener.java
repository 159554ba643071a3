package com.weltetia.global.bundles.address.activity;

import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import address.presenter.EditAddressListPresenter;

class AddressListSubmitListener implements View.OnClickListener {
    final EditOrderAddressListActivity activity;

    AddressListSubmitListener(EditOrderAddressListActivity editOrderAddressListActivity) {
        this.activity = editOrderAddressListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 8 is View.GONE; the helper view is hidden before the presenter reloads the current
        // order.
        this.activity.listHelper.setRootVisibility(8);
        ((EditAddressListPresenter) ((MvpBaseActivity) this.activity).getPresenter()).loadCurrentOrder(this.activity.currentOrder);
    }
}

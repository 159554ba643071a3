/*
 * Declares an address-editing activity: it binds NewAddressBaseActivityNew with Object and
 * BaseNavigator type arguments and implements AddressBaseView. Every hook either returns null or
 * false or has an empty body, so no data, view or presenter flow passes through this class.
 */
package com.weltetia.global.bundles.address.activity;

import android.widget.RelativeLayout;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.GisAutoAddress;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;

import address.presenter.AddressBasePresenter;
import address.view.AddressBaseView;

import java.util.ArrayList;

/**
 * 编辑地址页面
 */
public class EditNewEasyBuyAddressActivity extends NewAddressBaseActivityNew<AddressBasePresenter, BaseNavigator>
implements AddressBaseView {
    /**
     * Returns null here and in createPresenter, so the base class gets no navigator and no
     * presenter from this subclass.
     */
    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getPageId() {
        return null;
    }


    /**
     * The isBack flag is ignored, and null is returned for both forward and back page events.
     */
    @Override
    protected String getPageParams(boolean isBack) {
        return null;
    }

    @Override
    public void onKeepOwnRegion() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onAcceptSuggestedRegion() {

    }

    @Override
    public void setupContentLayout(RelativeLayout contentLayout) {

    }

    @Override
    public void refreshSubmitButton() {

    }

    @Override
    public void onThirdAreaSelected() {

    }

    @Override
    public void onNewAddressBack() {

    }

    @Override
    public void onAddressGlobalLoaded(AddressGlobal data) {

    }

    @Override
    public void onChooseContactsEdit() {

    }

    @Override
    public void onChooseContactsNew() {

    }

    @Override
    public void onCountryCodesLoaded(int type, ArrayList<CountryCodeInfo> codeInfos) {

    }

    @Override
    public void onPredictionsLoaded(boolean hasResults, GisAutoAddress data) {

    }

    @Override
    public void onMismatchDialogShown() {

    }

    /**
     * Always false, so this view never reports itself as retained.
     */
    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


}

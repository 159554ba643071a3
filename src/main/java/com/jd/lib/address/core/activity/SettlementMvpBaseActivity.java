package com.jd.lib.address.core.activity;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

import app.address.callback.AddressCallbackMarker;
import app.address.callback.AddressCallbackTag;

/**
 * Base of the address screens that can show a settlement notice bar. After the content view is
 * set, onCreate runs the init hooks once; a screen builds its noticeController in one of them.
 */
public abstract class SettlementMvpBaseActivity<P extends BasePresenter, N extends BaseNavigator>
        extends MvpBaseActivity<P, N> implements AddressCallbackMarker {

    protected AddressCallbackTag noticeController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initUi();
        initNoticeController();
    }

    protected void initViews() {
    }

    protected void initUi() {
    }

    protected void initNoticeController() {
    }
}

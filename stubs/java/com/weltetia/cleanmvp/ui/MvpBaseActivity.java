// Stand-in (stubs/) for the host MVP framework's screen base: sets the layout, builds the presenter and navigator once, detaches the presenter on destroy.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity
        implements IBaseUI {

    private BasePresenter presenter;
    private BaseNavigator navigator;
    private boolean presenterCreated;
    private boolean navigatorCreated;

    /** Layout resource that becomes the content view in onCreate. */
    protected abstract int createLayout();

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        getPresenter();
        getNavigator();
    }

    /** Built on first use, which may come before onCreate. */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (!presenterCreated) {
            presenterCreated = true;
            presenter = createPresenter();
        }
        return (P) presenter;
    }

    @SuppressWarnings("unchecked")
    public N getNavigator() {
        if (!navigatorCreated) {
            navigatorCreated = true;
            navigator = createNavigator();
        }
        return (N) navigator;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachUI();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isRetain() {
        return false;
    }
}

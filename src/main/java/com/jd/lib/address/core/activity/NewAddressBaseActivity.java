package com.jd.lib.address.core.activity;

import android.text.TextWatcher;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

/**
 * Base of the address edit form: the state the form and its helpers share.
 */
public abstract class NewAddressBaseActivity<BP extends BasePresenter, BN extends BaseNavigator>
        extends SettlementMvpBaseActivity<BP, BN> {

    /** Taken from the edited address's email and sent back as its "Email" field. */
    protected String email;

    /** Longest detail address the form accepts (the same 185 as InputLimitToast's detail limit). */
    public int mMaxLen = 185;

    /** Called when the detail address input gains focus. */
    public void onDetailInputFocus() {
    }

    /** Watcher of one input field, told apart by the field's view id. */
    public abstract class InputTextWatcher implements TextWatcher {

        protected int viewId;

        public InputTextWatcher(int viewId) {
            this.viewId = viewId;
        }
    }
}

// Stand-in (stubs/) for the host MVP framework's presenter base: holds the attached screen and receives interactor events from the EventBus.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter<UI extends IBaseUI> {

    private UI ui;

    public void attachUI(UI ui) {
        this.ui = ui;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onAttach(ui);
    }

    /** Called when the screen is destroyed: no more events, getUI() falls back to the null object. */
    public void detachUI() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onDetach(ui);
        ui = null;
    }

    /** The attached screen, or createNullObject() while none is attached. */
    @SuppressWarnings("unchecked")
    public UI getUI() {
        return ui != null ? ui : (UI) createNullObject();
    }

    protected void onAttach(IBaseUI ui) {
    }

    protected void onDetach(IBaseUI ui) {
    }

    protected void onSuspend() {
    }

    public void onEvent(BaseEvent event) {
    }

    protected IBaseUI createNullObject() {
        return null;
    }

    /** Overridden by the presenters to route each event type to the screen. */
    public void onEventMainThread(BaseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent event) {
        onEventMainThread(event);
    }
}

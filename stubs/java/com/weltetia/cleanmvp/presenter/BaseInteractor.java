// Stand-in (stubs/) for the host MVP framework's interactor base: posts results as events on the default EventBus.
package com.weltetia.cleanmvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.cleanmvp.common.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseInteractor {

    /**
     * Any thread; the event is posted from the main thread, so a screen still being created has
     * attached its presenter by then, and attached presenters get it in onEventMainThread.
     */
    public void postEvent(BaseEvent event) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }

    public abstract void cancleIO();

    public abstract void clearState(int type);
}

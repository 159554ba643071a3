// Stand-in (stubs/) for the host MVP framework's event: a type name plus an optional Bundle, sent on the EventBus.
package com.weltetia.cleanmvp.common;

import android.os.Bundle;

public class BaseEvent {

    private final String type;
    private Bundle bundle;

    public BaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}

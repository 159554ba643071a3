// Stand-in (stubs/) for the host app's image loading failure reason.
package com.weltetia.app.util.image.assist;

public class JDFailReason {

    private final String message;

    public JDFailReason(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in (stubs/) for the host app's gateway queue tools: the listener told when the queue cancels a request.
package com.weltetia.common.utils;

public class JDGetWayQueueTools {

    public interface OnQueueCancelListener {
        void onCancel();
    }
}

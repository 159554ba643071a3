// Stand-in (stubs/) for the host app's order-queue request setting: an HttpSetting with a whole-object body and a queue-cancel listener.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class OrderQueueHttpSetting extends HttpSetting {

    private JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener;
    private int alertErrorDialogType; // error dialog style of the host app; kept only

    /** Sends the Gson JSON of the object as the params (null sends {}). */
    public void setAllTransferJson(Object object) {
        mergeJsonParams(object);
    }

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener listener) {
        this.onQueueCancelListener = listener;
    }

    public void setAlertErrorDialogType(int type) {
        this.alertErrorDialogType = type;
    }

    @Override
    protected void onQueueCancel() {
        if (onQueueCancelListener != null) {
            onQueueCancelListener.onCancel();
        }
    }
}

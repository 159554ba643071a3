// Stand-in (stubs/) for the host app's base of answers that may carry a notice bar.
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class NotifyMessage implements Serializable {
    public NotifyInfos notifyInfos;
}

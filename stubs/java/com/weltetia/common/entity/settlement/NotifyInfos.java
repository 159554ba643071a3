// Stand-in (stubs/) for the host app's notice bar content (text, colours, images, click action).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class NotifyInfos implements Serializable {
    public String notifyMessage;
    public String notifyMessageColor;
    public String notifyMessageBgColor;
    public String notifyMessageBgOpacity;
    public String notifyMessageBgImg;
    public String notifyMessageIcon;
    /** 1 shows clickNotifyMsg in a dialog, 2 opens clickNotifyUrl, 0 does nothing. */
    public int clickNotifyType;
    public String clickNotifyMsg;
    public String clickNotifyUrl;
}

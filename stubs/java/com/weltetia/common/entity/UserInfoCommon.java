// Stand-in (stubs/) for the host app's area explanation (message and link) shown in the region picker.
package com.weltetia.common.entity;

import java.io.Serializable;

public class UserInfoCommon implements Serializable {
    private String areaExplainMsg;
    private String areaExplainUrl;

    public String getAreaExplainMsg() {
        return areaExplainMsg;
    }

    public void setAreaExplainMsg(String areaExplainMsg) {
        this.areaExplainMsg = areaExplainMsg;
    }

    public String getAreaExplainUrl() {
        return areaExplainUrl;
    }

    public void setAreaExplainUrl(String areaExplainUrl) {
        this.areaExplainUrl = areaExplainUrl;
    }
}

// Stand-in (stubs/) for the host's JSON array type: a thin wrapper over Gson's JsonArray.
package com.jd.framework.json;

import com.google.gson.JsonArray;

public class JDJSONArray {

    private final JsonArray json;

    public JDJSONArray(JsonArray json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

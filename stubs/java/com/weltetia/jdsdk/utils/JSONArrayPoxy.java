// Stand-in (stubs/) for the host SDK's org.json array wrapper: a JSONArray whose objects come back as proxies.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayPoxy extends JSONArray {

    public JSONArrayPoxy(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(index).toString());
    }
}

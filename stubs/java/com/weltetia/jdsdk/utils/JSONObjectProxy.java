// Stand-in (stubs/) for the host SDK's org.json object wrapper: a JSONObject whose nested values come back as proxies.
package com.weltetia.jdsdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }

    /** The nested object, null when absent or not an object. */
    public JSONObjectProxy getJSONObjectOrNull(String name) {
        JSONObject object = optJSONObject(name);
        try {
            return object == null ? null : new JSONObjectProxy(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** The nested array, null when absent or not an array. */
    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        JSONArray array = optJSONArray(name);
        try {
            return array == null ? null : new JSONArrayPoxy(array.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public JSONArrayPoxy getJSONArray(String name) throws JSONException {
        return new JSONArrayPoxy(super.getJSONArray(name).toString());
    }
}

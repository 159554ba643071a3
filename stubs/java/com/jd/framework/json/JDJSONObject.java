// Stand-in (stubs/) for the host's JSON object type: a thin wrapper over Gson's JsonObject.
package com.jd.framework.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JDJSONObject {

    private final JsonObject json;

    public JDJSONObject(JsonObject json) {
        this.json = json;
    }

    public JDJSONObject optJSONObject(String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonObject() ? new JDJSONObject(e.getAsJsonObject()) : null;
    }

    public JDJSONArray optJSONArray(String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonArray() ? new JDJSONArray(e.getAsJsonArray()) : null;
    }

    /** The value as int when it is a number, else 0. */
    public int optInt(String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : 0;
    }

    /** The value as text (a nested object or array as JSON text), else "". */
    public String optString(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

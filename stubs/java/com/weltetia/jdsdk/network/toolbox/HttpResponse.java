// Stand-in (stubs/) for the host network SDK's reply: the body of one request, parsed as JSON.
package com.weltetia.jdsdk.network.toolbox;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public class HttpResponse {

    private final String string;
    private JDJSONObject fastJsonObject;

    public HttpResponse(String string) {
        this.string = string;
        try {
            JsonElement json = JsonParser.parseString(string);
            fastJsonObject = json.isJsonObject() ? new JDJSONObject(json.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            fastJsonObject = null;
        }
    }

    /** The body as a JSON object, null if it is not one. */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }

    /** The body as an org.json object, null if it is not one. */
    public JSONObjectProxy getJSONObject() {
        try {
            return new JSONObjectProxy(string);
        } catch (JSONException e) {
            return null;
        }
    }
}

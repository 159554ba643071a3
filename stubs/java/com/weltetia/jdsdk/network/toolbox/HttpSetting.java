// Stand-in (stubs/) for the host network SDK's request description: function id, host, params and listener.
package com.weltetia.jdsdk.network.toolbox;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting {

    private static final Gson GSON = new Gson();

    String host; // host:port; null: Configuration.getCommonNewHost()
    String functionId;
    boolean post = true; // false: GET with the JSON params in the query param body
    boolean notifyUser; // a failed request shows the server's message as a toast
    int connectTimeout = 15000;
    final Map<String, String> queryParams = new LinkedHashMap<>();
    final JsonObject jsonParams = new JsonObject();
    private boolean useFastJsonParser;
    private int effect; // loading effect of the host app; kept only
    private HttpGroup.HttpTaskListener listener;

    public void setHost(String host) { this.host = host; }
    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public boolean getPost() { return post; }
    public void setPost(boolean post) { this.post = post; }
    public boolean getUseFastJsonParser() { return useFastJsonParser; }
    public void setUseFastJsonParser(boolean use) { this.useFastJsonParser = use; }
    public void setEffect(int effect) { this.effect = effect; }
    public void setNotifyUser(boolean notifyUser) { this.notifyUser = notifyUser; }
    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
    public HttpGroup.HttpTaskListener getListener() { return listener; }
    public void setListener(HttpGroup.HttpTaskListener listener) { this.listener = listener; }
    public void putQueryParam(String key, String value) { queryParams.put(key, value); }

    /** value: text, number, boolean, org.json object or array, list or any object (as Gson JSON). */
    public void putJsonParam(String key, Object value) { jsonParams.add(key, toJson(value)); }

    /** Adds every key of params to the JSON params. */
    public void setJsonParams(JSONObject params) { mergeJsonParams(params); }

    /** Adds every key of the JSON form of params (org.json or any object; null adds none). */
    protected void mergeJsonParams(Object params) {
        JsonElement json = toJson(params);
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                jsonParams.add(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Called when the group's queue cancels this setting before it ended. */
    protected void onQueueCancel() {
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return JsonParser.parseString(value.toString());
        }
        return GSON.toJsonTree(value);
    }
}

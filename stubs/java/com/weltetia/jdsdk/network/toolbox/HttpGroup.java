// Stand-in (stubs/) for the host network SDK's request queue: sends each setting as an HTTP request on a worker thread.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "http-group");
        thread.setDaemon(true);
        return thread;
    });

    /** What every listener gets: the parsed reply, or the failure. */
    public interface HttpTaskListener {
        void onEnd(HttpResponse httpResponse);
        void onError(HttpError httpError);
    }

    public interface OnCommonListener extends HttpTaskListener {
        void onReady(HttpSettingParams httpSettingParams);
    }

    public interface CustomOnAllListener extends HttpTaskListener {
        void onStart();
        void onProgress(int max, int progress);
    }

    /** Handed to onReady just before the request is sent. */
    public static class HttpSettingParams {
    }

    private final Set<HttpSetting> pending = ConcurrentHashMap.newKeySet();

    /** Queues the setting; its listener is called on a worker thread. */
    public void add(final HttpSetting setting) {
        pending.add(setting);
        EXECUTOR.execute(() -> run(setting));
    }

    /** Cancels the settings not ended yet: no more listener calls, their queue-cancel listeners are called. */
    public void cancelAll() {
        for (HttpSetting setting : pending) {
            if (pending.remove(setting)) {
                setting.onQueueCancel();
            }
        }
    }

    private void run(HttpSetting setting) {
        HttpTaskListener listener = setting.getListener();
        if (!pending.contains(setting)) {
            return;
        }
        if (listener instanceof CustomOnAllListener) {
            ((CustomOnAllListener) listener).onStart();
        }
        if (listener instanceof OnCommonListener) {
            ((OnCommonListener) listener).onReady(new HttpSettingParams());
        }
        HttpResponse response = null;
        HttpError error = null;
        try {
            response = send(setting);
        } catch (HttpError e) {
            error = e;
        }
        if (!pending.remove(setting)) {
            return; // cancelled meanwhile
        }
        if (error != null && setting.notifyUser) {
            ToastUtils.shortToast(error.getMessage()); // posts to the main looper
        }
        if (listener != null && error == null) {
            listener.onEnd(response);
        } else if (listener != null) {
            listener.onError(error);
        }
    }

    private static HttpResponse send(HttpSetting setting) throws HttpError {
        String host = setting.host != null ? setting.host : Configuration.getCommonNewHost();
        StringBuilder url = new StringBuilder("http://" + host + "/client.action?functionId=" + encode(setting.functionId));
        for (Map.Entry<String, String> param : setting.queryParams.entrySet()) {
            url.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }
        String body = setting.jsonParams.toString();
        if (!setting.post) {
            url.append("&body=").append(encode(body));
        }
        int code;
        String text = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setConnectTimeout(setting.connectTimeout);
            connection.setReadTimeout(20000);
            if (setting.post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            connection.disconnect();
        } catch (IOException e) {
            Log.d("HttpGroup", setting.functionId + " " + url + " -> " + e);
            throw new HttpError(e.toString(), null, e);
        }
        Log.d("HttpGroup", setting.functionId + " " + url + " -> " + code);
        HttpResponse response = new HttpResponse(text);
        JDJSONObject json = response.getFastJsonObject();
        if (code / 100 != 2) {
            String message = json != null ? json.optString("message") : "";
            throw new HttpError(message.isEmpty() ? "HTTP " + code : message, json != null ? response : null, null);
        }
        if (json == null) {
            throw new HttpError("Unreadable reply to " + setting.functionId, null, null);
        }
        return response;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}

package com.dorbedor.app.utils.wns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the older screens (run them off the main thread): a form post, and a get
 * whose values follow the url as path segments. The reply body is returned, "" when the call
 * fails.
 */
public class HttpClientUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String sendPostHttpReq(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    public static String sendGetHttpReq(String url, List<String> params) {
        StringBuilder full = new StringBuilder(url);
        for (String p : params) {
            full.append('/').append(p);
        }
        return execute(new Request.Builder().url(full.toString()).get().build());
    }

    private static String execute(Request request) {
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return "";
            }
            return response.body().string();
        } catch (Exception e) {
            return "";
        }
    }
}

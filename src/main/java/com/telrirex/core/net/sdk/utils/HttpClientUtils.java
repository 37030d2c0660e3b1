/*
 * Sends a form-encoded POST synchronously on the calling thread with a client built per call. It
 * packs the HTTP status and body, or -1 and the error message, into one result instead of
 * throwing.
 */
package com.telrirex.core.net.sdk.utils;

import com.telrirex.core.bean.RsaResultBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientUtils {

    /** Form post; the result carries the HTTP status and body (or the error text, code -1). */
    public static RsaResultBean sendPost(String url, Map<String, Object> params, int timeout, int readTimeout) {
        RsaResultBean result = new RsaResultBean();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values go through String.valueOf, so a null value is sent as the text "null".
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        // Timeouts are in milliseconds. For example, 5000 and 10000 mean 5 s to connect and 10 s
        // to read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        // try-with-resources closes the response and its body once the text is read.
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            result.code = response.code();
            result.data = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            // Any failure, from a bad URL to a timeout, ends here. data then holds the exception
            // message, which may be null.
            result.code = -1;
            result.data = e.getMessage();
        }
        return result;
    }
}

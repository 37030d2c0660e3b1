/*
 * Sends GET and form-POST requests through one OkHttpClient built in the constructor with
 * 10-second connect, read and write timeouts. Each request starts in createRequestBuilder, which
 * adds caller headers and the URL; GET puts params into the query string, while POST puts them
 * into a form body and adds device and version headers. Calls are enqueued, so results arrive on
 * OkHttp's worker threads. POST results reach a NetCallBack as text through OkCallbackAdapter, and
 * GET results go straight to the given Callback. release drops the client, so no request may be
 * made after it.
 */
package com.garnonia.loss.base.utils.net;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.garnonia.loss.base.utils.AppUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class OkHttpClientImpl implements HttpClient2 {

    /**
     * Computed once by the field initializer, before the constructor body runs, and it reads the
     * Application from AppUtils, which must therefore already be set when the first instance is
     * created.
     */
    private String deviceId = getDeviceId();

    private OkHttpClient client;

    public OkHttpClientImpl() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext
                    .getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());

            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory());
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);

            client = builder.build();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private String getDeviceId() {

        String serial = Build.SERIAL;
        // Build.SERIAL reports "unknown" when the serial is unavailable, so the device's
        // Settings.Secure ANDROID_ID is used instead.
        if ("unknown".equals(serial)){
            serial = Settings.Secure.getString(AppUtils.getInstance().getApplication().getContentResolver(), "android_id");
        }
        return serial;
    }

    private Request.Builder createRequestBuilder(String url, ArrayMap<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        // Null or empty headers add nothing; addHeader appends, so repeated names are all sent.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // OkHttp's url() throws IllegalArgumentException for a malformed URL, before any call is
        // created.
        return builder.url(url);
    }

    private Call newGetCall(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params) {
        // Pairs are appended URL-encoded, e.g. "/p" with {a=1, b=x&y} gives "/p?a=1&b=x%26y".
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();

                sb.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
            }
            // Removes the "&" left after the last pair; this runs only when at least one pair was
            // written.
            sb.deleteCharAt(sb.length() - 1);
        }
        Request request = createRequestBuilder(sb.toString(), headers).get().build();
        return client.newCall(request);
    }

    private Call newPostCall(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params still produce a POST, with an empty form body.
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.add(key, value);
            }
        }

        // The device and version headers are appended after the caller's headers, so a caller
        // header with either name is sent twice.
        Request request = createRequestBuilder(url, headers)
                .addHeader("deviceID", deviceId).addHeader("versionNo", "android_1.5.9")
                .post(builder.build())
                .build();
        return client.newCall(request);
    }

    @Override
    public void release() {
        client = null;
    }

    @Override
    public void get(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params, Callback callback) {
        // The caller's Callback gets the raw Response on an OkHttp thread and is responsible for
        // closing it.
        newGetCall(url, headers, params).enqueue(callback);
    }

    public void postWithHeaders(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params, final NetCallBack callback) {
        // Wrapping in OkCallbackAdapter gives the caller the body text instead of a Response.
        newPostCall(url, headers, params).enqueue(new OkCallbackAdapter(callback));
    }

    @Override
    public void post(String url, ArrayMap<String, String> params, final NetCallBack callback) {
        // Plain post sends no caller headers but still carries the device and version headers
        // added in newPostCall.
        postWithHeaders(url, null, params, callback);
    }
}

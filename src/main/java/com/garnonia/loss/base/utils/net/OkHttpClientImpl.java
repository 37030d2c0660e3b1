package com.garnonia.loss.base.utils.net;

import android.os.Build;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;

import b.aa;
import b.e;
import b.f;
import b.q;
import b.x;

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
     * Set once, during field initialization before the constructor body; the fallback needs
     * AppUtils' application to be available.
     */
    private String deviceId = getDeviceId();

    private x client;

    public OkHttpClientImpl() {
        SSLContext sslContext = null;
        // If either exception is thrown, client is left null for this instance.
        try {
            sslContext = SSLContext
                    .getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());

            x.a_2 builder =
                    new x.a_2().a(sslContext.getSocketFactory());
            builder.a(10L, TimeUnit.SECONDS);
            builder.b(10L, TimeUnit.SECONDS);
            builder.c(10L, TimeUnit.SECONDS);

            client = builder.a();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    private String getDeviceId() {

        String serial = Build.SERIAL;
        // Only the exact value "unknown" triggers the android_id fallback; any other serial, null
        // included, is returned as is.
        if ("unknown".equals(serial)){
            serial = Settings.Secure.getString(AppUtils.getInstance().getApplication().getContentResolver(), "android_id");
        }
        return serial;
    }

    private aa.a_2 createRequestBuilder(String url, ArrayMap<String, String> headers) {
        aa.a_2 builder = new aa.a_2();
        // Null or empty headers add nothing; entries are added in map iteration order.
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }
        }
        return builder.a(url);
    }

    private e newGetCall(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params) {
        // Pairs are appended without URL encoding, e.g. "/p" with {a=1, b=2} gives "/p?a=1&b=2".
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            sb.append("?");
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();

                sb.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing "&" from the last pair; reached only when at least one pair was
            // appended.
            sb.deleteCharAt(sb.length() - 1);
        }
        aa request = createRequestBuilder(sb.toString(), headers).a().b();
        return client.a(request);
    }

    private e newPostCall(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params) {
        q.a_2 builder = new q.a_2();
        if (params != null && !params.isEmpty()) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String key = entry.getKey();
                String value = entry.getValue();
                builder.a(key, value);
            }
        }

        // Every POST carries deviceID and a fixed versionNo after any caller headers; GET requests
        // never get them.
        aa request = createRequestBuilder(url, headers)
                .b("deviceID", deviceId).b("versionNo", "android_1.5.9")
                .a(builder.a())
                .b();
        return client.a(request);
    }

    @Override
    public void release() {
        // Later get or post calls on this instance have no client, so use HttpClientHolder for a
        // new one.
        client = null;
    }

    @Override
    public void get(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params, f callback) {
        newGetCall(url, headers, params).a(callback);
    }

    /**
     * Not part of HttpClient2, so it is reachable only through the concrete type.
     */
    public void postWithHeaders(String url, ArrayMap<String, String> headers, ArrayMap<String, String> params, final NetCallBack callback) {
        newPostCall(url, headers, params).a(new OkCallbackAdapter(callback));
    }

    @Override
    public void post(String url, ArrayMap<String, String> params, final NetCallBack callback) {
        // No caller headers, so only deviceID and versionNo are sent as headers.
        postWithHeaders(url, null, params, callback);
    }
}

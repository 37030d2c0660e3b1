/*
 * Keeps one shared OkHttpClient plus the media types used to build request bodies. The instance is
 * created when the class loads, and its constructor builds the client with 15-second connect and
 * write timeouts, a 30-second read timeout and TLS settings from SslUtils. getInstance and
 * getClient each repeat a null check inside a class-level lock before creating what is missing.
 */
package com.dorbedor.loss.support;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public static final String PREFIX = "d";
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType PLAIN_TEXT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");



    public static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    public static final MediaType FORM_DATA_MEDIA_TYPE = MediaType.parse("multipart/form-data;boundary=----WebKitFormBoundaryLLzKFDgatwQEmsBw");

    private OkHttpClient okHttpClient;


    /**
     * volatile makes a reference written by one thread visible to others reading it in
     * getInstance.
     */
    private static volatile HttpClientHolder instance = new HttpClientHolder();

    private HttpClientHolder() {
        // A RuntimeException from SslUtils here surfaces as a failure to initialise this class on
        // first use.
        createClient();
    }

    public static HttpClientHolder getInstance() {
        if (instance == null) {
            //同步锁
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }


    private void createClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .sslSocketFactory(SslUtils.createSslSocketFactory())
                .hostnameVerifier(SslUtils.createHostnameVerifier())
                .build();


    }

    /**
     * Returns the HTTP client, creating it if needed.
     */
    public OkHttpClient getClient() {
        if (okHttpClient == null) {
            synchronized (HttpClientHolder.class) {
                // The second check stops two threads that both saw null from each building a
                // client.
                if (okHttpClient == null) {
                    createClient();
                }
            }
        }
        return okHttpClient;
    }

}

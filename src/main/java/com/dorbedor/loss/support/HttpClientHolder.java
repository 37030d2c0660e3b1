package com.dorbedor.loss.support;

import b.v;
import b.x;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

    public static final String PREFIX = "d";
    public static final v JSON_MEDIA_TYPE = v.b("application/json; charset=utf-8");
    public static final v MARKDOWN_MEDIA_TYPE = v.b("text/x-markdown; charset=utf-8");
    public static final v PLAIN_TEXT_MEDIA_TYPE = v.b("text/plain;charset=utf-8");



    public static final v PNG_MEDIA_TYPE = v.b("image/png");
    public static final v FORM_DATA_MEDIA_TYPE = v.b("multipart/form-data;boundary=----WebKitFormBoundaryLLzKFDgatwQEmsBw");

    private x okHttpClient;


    private static volatile HttpClientHolder instance = new HttpClientHolder();

    private HttpClientHolder() {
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
        okHttpClient = new x.a_2()
                .a(15L, TimeUnit.SECONDS)
                .c(15L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .a(SslUtils.createSslSocketFactory())
                .a(SslUtils.createHostnameVerifier())
                .a();


    }

    /**
     * Returns the HTTP client, creating it if needed.
     */
    public x getClient() {
        if (okHttpClient == null) {
            synchronized (HttpClientHolder.class) {
                if (okHttpClient == null) {
                    createClient();
                }
            }
        }
        return okHttpClient;
    }

}

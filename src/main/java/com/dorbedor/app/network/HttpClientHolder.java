package com.dorbedor.app.network;

import b.v;
import b.x;

import java.util.concurrent.TimeUnit;

/**
 * Holds one client shared by all requests; the instance is created when the class loads.
 */
public class HttpClientHolder {
    public static final String TAG = "d";
    public static final v JSON_TYPE = v.b("application/json; charset=utf-8");
    public static final v MARKDOWN_TYPE = v.b("text/x-markdown; charset=utf-8");
    public static final v TEXT_TYPE = v.b("text/plain;charset=utf-8");
    public static final v PNG_TYPE = v.b("image/png");
    private volatile static HttpClientHolder instance = new HttpClientHolder();
    private x client;

    /**
     * 将该类的构造函数私有化
     */
    private HttpClientHolder() {
        initClient();
    }

    /**
     * 用于获取http请求对象的一个实例
     */
    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        // Timeouts of 15, 15 and 30 seconds; a slower request throws and is reported as a failed
        // result.
        this.client = new x.a_2().a(15L, TimeUnit.SECONDS)
                .c(15L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .a();
    }

    /**
     * Rebuilds the client only if it is null; the constructor always sets it.
     */
    public x getClient() {
        if (this.client == null) {
            synchronized (HttpClientHolder.class) {
                if (this.client == null) {
                    initClient();
                }
            }
        }
        return client;
    }
}

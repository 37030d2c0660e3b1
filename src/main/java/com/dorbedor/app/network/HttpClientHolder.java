/*
 * Holds one OkHttpClient, with 15-second connect and write timeouts and a 30-second read timeout,
 * which ApiClient shares for every call, plus the media types used to build request bodies.
 */
package com.dorbedor.app.network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    public static final String TAG = "d";
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType PNG_TYPE = MediaType.parse("image/png");
    /**
     * Created when the class loads, so getInstance normally finds it set and skips the
     * synchronized block.
     */
    private volatile static HttpClientHolder instance = new HttpClientHolder();
    private OkHttpClient client;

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
        this.client = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The constructor already sets client, so this normally returns the same client each time.
     */
    public OkHttpClient getClient() {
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

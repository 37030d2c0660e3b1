/*
 * Holds one shared HttpClient2, created lazily as an OkHttpClientImpl by getInstance with
 * double-checked locking on a volatile field. reset releases that client and clears the field, so
 * the next getInstance builds a new one.
 */
package com.garnonia.loss.base.utils.net;

public class HttpClientHolder {

    /**
     * Double Checked Locking单例模式的锁对象
     */
    private static final Object lock = new Object();

    private static volatile HttpClient2 instance = null;

    /**
     * 获取单例，首次调用时创建
     *
     * @return HttpClient2实例
     */
    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OkHttpClientImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 重置
     */
    public static void reset() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

}

package com.garnonia.loss.base.utils.json;

/**
 * @Description Json服务实例的持有者
 */
public class JsonServiceHolder {

    /**
     * Double Checked Locking单例模式的锁对象
     */
    private static final Object lock = new Object();

    private static JsonService instance = null;

    /**
     * 获取单例，首次调用时创建
     * 类似于 {@link com.garnonia.loss.base.utils.net.HttpClientHolder#getInstance()}
     *
     * @return JsonService实例
     */
    public static JsonService getInstance() {
        // The first check avoids locking once created; the second, under the lock, keeps racing
        // first callers from each building an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GsonJsonService();
                }
            }
        }
        return instance;
    }

    /**
     * 重置
     */
    public static void reset() {
        // Not under the lock; the next getInstance builds a fresh GsonJsonService.
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

}

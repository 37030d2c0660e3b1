package com.garnonia.loss.base.utils.json;

/**
 * @Description Json服务实例的持有者
 */
public class JsonServiceHolder {

    /**
     * Double Checked Locking单例模式的锁对象
     */
    private static final Object lock = new Object();

    private static volatile JsonService instance = null;

    /**
     * 获取单例，首次调用时创建
     * 类似于 {@link com.garnonia.loss.base.utils.net.HttpClientHolder#getInstance()}
     *
     * @return JsonService实例
     */
    public static JsonService getInstance() {
        // The first check avoids locking once created; the second, under the lock, keeps racing
        // first callers from each building an instance.
        JsonService current = instance;
        if (current == null) {
            synchronized (lock) {
                current = instance;
                if (current == null) {
                    instance = current = new GsonJsonService();
                }
            }
        }
        return current;
    }

    /**
     * 重置
     */
    public static void reset() {
        // Only drops the shared instance, without releasing it: a thread still parsing with it
        // keeps a working Gson. The next getInstance builds a fresh GsonJsonService.
        instance = null;
    }

}

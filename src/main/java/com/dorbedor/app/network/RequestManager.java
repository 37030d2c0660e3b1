package com.dorbedor.app.network;

import d.g_2;
import d.h.b_2;

/**
 * RxJava调用管理
 */
public class RequestManager {

    /**
     * Created lazily on the first add.
     */
    private b_2 subscriptions;

    public synchronized void add(g_2 subscription) {
        if (subscriptions == null) {
            subscriptions = new b_2();
        }

        // Null entries and ones whose c() already returns true are not kept.
        if (subscription == null || subscription.c()) {
            return;
        }

        subscriptions.a(subscription);
    }

    /**
     * Does nothing before the first add.
     */
    public void unsubscribe() {
        if (subscriptions == null || subscriptions.c()) {
            return;
        }
        subscriptions.s_();
    }
}

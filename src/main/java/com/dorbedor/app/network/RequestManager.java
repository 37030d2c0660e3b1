/*
 * Collects subscriptions so a caller can cancel them all at once; cancelling makes the ApiRequest
 * observables drop their results.
 */
package com.dorbedor.app.network;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * RxJava调用管理
 */
public class RequestManager {

    private CompositeSubscription subscriptions;

    public synchronized void add(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        // Null or already-cancelled subscriptions are ignored.
        if (subscription == null || subscription.isUnsubscribed()) {
            return;
        }

        subscriptions.add(subscription);
    }

    public void unsubscribe() {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            return;
        }
        subscriptions.unsubscribe();
    }
}

package com.telrirex.core.net;

import io.a.b.a_2;
import io.a.b.b_2;

public class RxManager {

    private a_2 compositeDisposable;

    /**
     * Synchronized so two first calls cannot each create a separate container.
     */
    public synchronized void addSubscription(b_2 disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new a_2();
        }

        // Null disposables, or ones whose n_() is already true, are never stored.
        if (disposable != null && !disposable.n_()) {
            compositeDisposable.a(disposable);
        }
    }

    /**
     * Does nothing when nothing was ever added.
     */
    public void unsubscribe() {
        if (compositeDisposable != null && !compositeDisposable.n_()) {
            compositeDisposable.a();
        }
    }

    public static void unsubscribe(b_2 disposable) {
        if (disposable != null && !disposable.n_()) {
            disposable.a();
        }

    }

}

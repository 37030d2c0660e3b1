/*
 * Collects Disposables so a caller can dispose them all at once, with the CompositeDisposable
 * created on the first add.
 */
package com.telrirex.core.net;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {

    /**
     * Stays null until the first addSubscription. Once unsubscribe() has disposed it, RxJava
     * disposes anything added later right away.
     */
    private CompositeDisposable compositeDisposable;

    public synchronized void addSubscription(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }

        // Null disposables, or ones already disposed, are never stored.
        if (disposable != null && !disposable.isDisposed()) {
            compositeDisposable.add(disposable);
        }
    }

    public void unsubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Disposes a single disposable; null and already-disposed ones are skipped.
     */
    public static void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }

}

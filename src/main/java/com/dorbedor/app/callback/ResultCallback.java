/*
 * Callback delivering an untyped Object result, which callers must cast, or signalling that the
 * result was cleared.
 */
package com.dorbedor.app.callback;

public interface ResultCallback {

    void onResult(Object result);

    void onCleared();
}

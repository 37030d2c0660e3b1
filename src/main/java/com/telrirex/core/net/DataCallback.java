/*
 * Callback giving success, a message and a typed result.
 */
package com.telrirex.core.net;

public interface DataCallback<T> {
    void onProcessComplete(boolean success, String msg, T result);
}

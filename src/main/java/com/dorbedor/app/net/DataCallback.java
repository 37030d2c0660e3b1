/*
 * Generic completion callback with a success flag, message and typed results.
 */
package com.dorbedor.app.net;

public interface DataCallback<T> {
    void onProcessComplete(boolean success, String message, T results);
}

/*
 * Reports an operation's outcome through one success method and one failure method, with no data.
 */
package com.dorbedor.app.callback;

public interface ActionCallback {
    void onSuccess();

    void onFailure();
}

/*
 * Single no-argument callback, onNetChange, with no payload.
 */
package com.dorbedor.app.listener;

public interface NetEventHandler {
    public void onNetChange();
}

/*
 * Parameterless callback; onNetChange carries no detail about the new network state.
 */
package com.dorbedor.app.callback;

public interface NetChangeListener {
    void onNetChange();
}

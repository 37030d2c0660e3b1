/*
 * Single-method callback reporting two ints, mLineSclae and width, on change.
 */
package com.dorbedor.app.listener;

public interface ValueListener {
    void onValueChanged(int mLineSclae, int width);
}

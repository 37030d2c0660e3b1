/*
 * Single-method callback, switchFrament, taking an int sgin, a Boolean that may be null, and text.
 */
package com.dorbedor.app.callback;

public interface FragmentSwitchListener {
    void switchFrament(int sgin, Boolean isTransaction, String text);
}

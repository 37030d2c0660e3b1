/*
 * Callback taking an id, a boxed back flag and an HTML name.
 */
package com.dorbedor.app.listener;

public interface SwitchFragmentListener {
    void switchFrament(int id, Boolean shouldBack, String htmlname);
}

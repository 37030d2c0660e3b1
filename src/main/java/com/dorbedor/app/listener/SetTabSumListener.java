/*
 * Callback taking a tab position and an int type.
 */
package com.dorbedor.app.listener;

public interface SetTabSumListener {
    void setTabsum(int tabposition, int type);
}

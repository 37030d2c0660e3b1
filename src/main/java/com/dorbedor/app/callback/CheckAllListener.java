/*
 * Single-method callback that reports a boolean all-checked flag through allCheck.
 */
package com.dorbedor.app.callback;

public interface CheckAllListener {
    void allCheck(boolean isAllChecked);
}

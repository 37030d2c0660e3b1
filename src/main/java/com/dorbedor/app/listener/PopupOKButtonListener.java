/*
 * Callback pair, each passing one string: pressOkBtn and pressBtn.
 */
package com.dorbedor.app.listener;

public interface PopupOKButtonListener {
    void pressOkBtn(String obj);
    void pressBtn(String str);
}

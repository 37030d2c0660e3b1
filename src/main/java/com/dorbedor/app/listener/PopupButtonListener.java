/*
 * Callback pair: confirm with an untyped object, or cancel with none.
 */
package com.dorbedor.app.listener;

public interface PopupButtonListener {
    void pressOkBtn(Object obj);
    void pressCancelBtn();
}

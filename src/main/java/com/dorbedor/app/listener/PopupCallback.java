package com.dorbedor.app.listener;

/**
 * The two buttons of a confirm popup; onConfirm may carry a value from the popup.
 */
public interface PopupCallback {
    void onConfirm(Object o);

    void onCancel();
}

/*
 * Receives the choice made in CacheDataDialogFragment: confirm, change or cancel.
 */
package com.garnonia.loss.base.widgets.dialog;

public interface CacheDataListener {
    public void onConfirm();

    public void onChange();

    public void onCancel();
}

/*
 * Callback with a single no-argument method that reports an item change.
 */
package com.garnonia.loss.base.widgets;

public interface OnItemChangeListener {
    void onChanged();
}

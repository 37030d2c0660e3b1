/*
 * Declares a nested callback that reports a choice's index and its checked state.
 */
package com.garnonia.loss.base.widgets.popwindow;

public interface ChoiceListenerHost<T> {
    public interface OnChoiceListener {
        void onChoiceSelected(int index, boolean checked);
    }
}

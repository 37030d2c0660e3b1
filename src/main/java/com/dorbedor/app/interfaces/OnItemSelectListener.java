/*
 * Callback interface taking the previous index and the newly selected first index.
 */
package com.dorbedor.app.interfaces;

public interface OnItemSelectListener {
    void onFirstItemSelect(int oldIndex, int firstIndex);
}

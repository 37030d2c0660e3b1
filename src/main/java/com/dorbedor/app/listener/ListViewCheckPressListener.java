/*
 * Callbacks for toggling one list row at a position or all rows.
 */
package com.dorbedor.app.listener;

public interface ListViewCheckPressListener {
    void singleCheck(boolean checkState, int position);
    void allCheck(boolean checkState);
}

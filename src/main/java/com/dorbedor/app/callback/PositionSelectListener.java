/*
 * Single-method callback handing a selected int position to its implementer.
 */
package com.dorbedor.app.callback;

public interface PositionSelectListener {
    void onPositionSelected(int position);
}

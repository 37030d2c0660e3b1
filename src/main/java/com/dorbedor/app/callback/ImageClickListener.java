/*
 * Callback reporting a press and a long press, each with the int position involved.
 */
package com.dorbedor.app.callback;

public interface ImageClickListener {

    void pressImage(int position);

    void pressLongImage(int position);
}

/*
 * Callback pair reporting the position of a tapped or long-pressed image.
 */
package com.dorbedor.app.listener;

public interface ImageBrowserListener {
    void pressImage(int position);
    void pressLongImage(int position);
}

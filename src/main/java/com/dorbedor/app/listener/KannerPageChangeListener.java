/*
 * Callback reporting the position of the newly shown page.
 */
package com.dorbedor.app.listener;

public interface KannerPageChangeListener {
    void kannerPageChangeListener(int position);
}

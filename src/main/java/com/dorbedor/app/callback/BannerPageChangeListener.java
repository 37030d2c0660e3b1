/*
 * Single-method callback that hands an int position to kannerPageChangeListener.
 */
package com.dorbedor.app.callback;

public interface BannerPageChangeListener {
    void kannerPageChangeListener(int position);
}

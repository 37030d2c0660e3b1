/*
 * Callback given the view to show a filtrate popup against.
 */
package com.dorbedor.app.listener;

import android.view.View;

public interface OrderFiltrateListener {
    void showFiltratePopup(View target);
}

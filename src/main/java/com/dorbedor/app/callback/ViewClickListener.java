/*
 * Single-method callback passing the clicked View to onViewClick.
 */
package com.dorbedor.app.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}

/*
 * Callback mirroring Activity.onActivityResult: request code, result code and result Intent.
 */
package com.dorbedor.app.listener;

import android.content.Intent;

public interface OnTabActivityResultListener {
    void onTabActivityResult(int requestCode, int resultCode, Intent resultData);
}

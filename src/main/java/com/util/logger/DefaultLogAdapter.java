/*
 * Maps the two LogAdapter levels straight to android.util.Log's debug and error calls.
 */
package com.util.logger;

import android.util.Log;

/**
 * Writes to Android's log.
 */
class DefaultLogAdapter implements LogAdapter {

    @Override
    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}

/*
 * Sends debug and error log lines under one fixed tag.
 */
package com.dorbedor.app.utils;

import android.util.Log;

/**
 * Short log calls under one tag.
 */
public class L {

    private static final String TAG = "dorbedor";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e, String msg) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}

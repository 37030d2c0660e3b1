/*
 * A thin, switchable wrapper over android.util.Log at the info, debug and warn levels.
 */
package com.telrirex.core.utils;

import android.util.Log;

public class Logger {

    /**
     * Public and mutable: setting it to false silences every method here at once.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        // Same as d.
        d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}

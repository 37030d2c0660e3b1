/*
 * Static entry point for logging. Before initialize is called, every method goes straight to
 * logcat. Afterwards, calls go to a CombinedLogger, which also writes to files. Once a context has
 * been stored, later initialize calls are ignored.
 */
package com.tencent.download.module.log;

import android.content.Context;
import android.util.Log;

public final class Logger {

    private static LogSink sink;
    /**
     * Holds the application context rather than the caller's, so a passed Activity is not kept
     * alive. A non-null value also marks the logger as initialized.
     */
    private static Context appContext;

    public static void initialize(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        sink = new CombinedLogger(appContext);
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        if (null != sink) {
            sink.verbose(tag, message, throwable);
        } else {
            Log.v(tag, message, throwable);
        }
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (null != sink) {
            sink.debug(tag, message, throwable);
        } else {
            Log.d(tag, message, throwable);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (null != sink) {
            sink.info(tag, message, throwable);
        } else {
            Log.i(tag, message, throwable);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (null != sink) {
            sink.warn(tag, message, throwable);
        } else {
            Log.w(tag, message, throwable);
        }
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (null != sink) {
            sink.error(tag, message, throwable);
        } else {
            Log.e(tag, message, throwable);
        }
    }

}

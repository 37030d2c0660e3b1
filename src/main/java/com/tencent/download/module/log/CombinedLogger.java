package com.tencent.download.module.log;

import android.content.Context;
import android.util.Log;

import com.tencent.download.module.log.file.AsyncLogWriter;
import com.tencent.download.module.log.file.FileLogger;

/**
 * Writes each entry both to logcat and to the file logger.
 */
final class CombinedLogger implements LogSink {

    private AsyncLogWriter fileLogger;

    /**
     * Each instance builds its own FileLogger, which starts its own background writer thread.
     */
    public CombinedLogger(Context context) {
        fileLogger = new FileLogger(context);
    }

    /**
     * Verbose and debug queue the file entry before logcat; info, warn and error go to logcat
     * first.
     */
    @Override
    public void verbose(String tag, String message, Throwable el) {
        fileLogger.log("V", tag, message, el);
        Log.v(tag, message, el);
    }

    @Override
    public void debug(String tag, String message, Throwable el) {
        fileLogger.log("D", tag, message, el);
        Log.d(tag, message, el);
    }

    @Override
    public void info(String tag, String message, Throwable el) {
        Log.i(tag, message, el);
        fileLogger.log("I", tag, message, el);
    }

    @Override
    public void warn(String tag, String message, Throwable el) {
        Log.w(tag, message, el);
        fileLogger.log("W", tag, message, el);
    }

    @Override
    public void error(String tag, String message, Throwable el) {
        Log.e(tag, message, el);
        fileLogger.log("E", tag, message, el);
    }
}

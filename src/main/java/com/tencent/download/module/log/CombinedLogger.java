/*
 * Sends every log call to two outputs: the platform logcat and a FileLogger that batches entries
 * and writes them to disk on a background thread. Each method passes a one-letter level code,
 * which becomes the first field of the file record.
 */
package com.tencent.download.module.log;

import android.content.Context;
import android.util.Log;

import com.tencent.download.module.log.file.AsyncLogWriter;
import com.tencent.download.module.log.file.FileLogger;

/**
 * Writes each entry both to logcat and to the file logger.
 */
final class CombinedLogger implements LogSink {

    /**
     * Created once for each instance; its constructor starts the writer thread and opens the
     * current log file.
     */
    private AsyncLogWriter fileLogger;

    public CombinedLogger(Context context) {
        fileLogger = new FileLogger(context);
    }

    @Override
    public void verbose(String tag, String message, Throwable throwable) {
        fileLogger.log("V", tag, message, throwable);
        Log.v(tag, message, throwable);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        fileLogger.log("D", tag, message, throwable);
        Log.d(tag, message, throwable);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
        fileLogger.log("I", tag, message, throwable);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
        fileLogger.log("W", tag, message, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
        fileLogger.log("E", tag, message, throwable);
    }
}

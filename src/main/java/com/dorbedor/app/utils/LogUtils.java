/*
 * Static wrappers over the com.util.logger Logger. initLogger sets the tag and the log level, and
 * each log method forwards to a Logger call, either the default one or one created for a given
 * tag.
 */
package com.dorbedor.app.utils;

import com.util.logger.LogLevel;
import com.util.logger.Logger;

public class LogUtils {
    public static void initLogger(String tag, boolean printLog) {
        // printLog selects LogLevel.FULL with a method count of five, or LogLevel.NONE with four.
        // Both hide thread info.
        if (printLog) {
            Logger.withTag(tag).hideThreadInfo().methodCount(5).logLevel(LogLevel.FULL);
        } else {
            Logger.withTag(tag).hideThreadInfo().methodCount(4).logLevel(LogLevel.NONE);
        }
    }

    public static void logDebug(String message) {
        Logger.log(message);

    }

    public static void logWithTag(String tag, String message) {
        Logger.createLogger(tag).log(message);
    }

    public static void logVerbose(String message) {
        Logger.logWithoutThrowable(message);
    }

    public static void logFormat(String formatString, Object... args) {
        Logger.logWithoutThrowable(formatString, args);

    }

    public static void logException(Exception ex, String message) {
        Logger.logException(ex, message);
    }

    public static void logExceptionWithTag(String tag, Exception ex, String message) {
        Logger.createLogger(tag).logException(ex, message);
    }
}

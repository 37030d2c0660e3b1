/*
 * Static facade that forwards every call to one shared LogPrinter, which starts as a
 * DefaultLogPrinter.
 */
package com.util.logger;

/**
 * the simple Logger utils
 */

public final class Logger {

    private static LogPrinter logger = new DefaultLogPrinter();

    private Logger() {
        // no instance
    }

    public static LogConfig withTag(String tag) {
        // Replaces the shared printer with a fresh one on each call, dropping settings made
        // through an earlier withTag.
        logger = new DefaultLogPrinter();
        return logger.withTag(tag);
    }

    public static LogPrinter createLogger(String tag) {
        return logger.withTagAndMethodCount(tag, logger.getConfig().getMethodCount());
    }

    public static void log(String message, Object... args) {
        logger.log(message, args);
    }

    public static void logWithoutThrowable(String message, Object... args) {
        // A null throwable is passed, so only the message and its arguments reach the printer.
        logger.logException(null, message, args);
    }

    public static void logException(Throwable throwable, String message, Object... args) {
        logger.logException(throwable, message, args);
    }
}

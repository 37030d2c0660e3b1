/*
 * Contract for a logger that carries a LogConfig, can be retagged, and logs formatted messages or
 * throwables.
 */
package com.util.logger;

public interface LogPrinter {

    LogPrinter withTagAndMethodCount(String tag, int methodCount);

    LogConfig getConfig();

    LogConfig withTag(String tag);

    void log(String message, Object... args);

    void logException(Throwable throwable, String message, Object... args);
}

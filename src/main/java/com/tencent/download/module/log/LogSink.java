/*
 * A package-private contract for a log destination with five levels, each taking a tag, a message
 * and a throwable.
 */
package com.tencent.download.module.log;

interface LogSink {

    void verbose(String tag, String message, Throwable throwable);

    void debug(String tag, String message, Throwable throwable);

    void info(String tag, String message, Throwable throwable);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message, Throwable throwable);
}

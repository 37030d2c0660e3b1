package com.tencent.download.module.log;

interface LogSink {

    void verbose(String tag, String message, Throwable el);

    void debug(String tag, String message, Throwable el);

    void info(String tag, String message, Throwable el);

    void warn(String tag, String message, Throwable el);

    void error(String tag, String message, Throwable el);
}

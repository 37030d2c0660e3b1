/*
 * Each call builds a header from the thread name and the caller frames, then appends the formatted
 * text. The tag and config belong to each instance; withTagAndMethodCount makes a separate
 * printer, so a one-off tag leaves this one unchanged.
 */
package com.util.logger;

import android.util.Log;

/**
 * Formats the message with its args, adds the thread and the calling methods as the config says,
 * and hands the text to the config's adapter. Nothing is printed at LogLevel.NONE.
 */
class DefaultLogPrinter implements LogPrinter {

    private static final String DEFAULT_TAG = "Logger";

    /**
     * Reset to "Logger" when withTag receives null.
     */
    private String tag = DEFAULT_TAG;
    private LogConfig config = new LogConfig();

    @Override
    public LogPrinter withTagAndMethodCount(String tag, int methodCount) {
        // Only the method count, the log level and hidden thread info carry over; the adapter, the
        // method offset and the rest keep a new LogConfig's defaults.
        DefaultLogPrinter p = new DefaultLogPrinter();
        p.tag = tag;
        p.config.methodCount(methodCount).logLevel(config.getLogLevel());
        if (!config.isShowThreadInfo()) {
            p.config.hideThreadInfo();
        }
        return p;
    }

    @Override
    public LogConfig getConfig() {
        return config;
    }

    @Override
    public LogConfig withTag(String tag) {
        this.tag = tag == null ? DEFAULT_TAG : tag;
        // Returns the config rather than the printer, so settings can be chained after the tag.
        return config;
    }

    @Override
    public void log(String message, Object... args) {
        if (config.getLogLevel() == LogLevel.NONE) {
            return;
        }
        config.getAdapter().d(tag, header() + format(message, args));
    }

    @Override
    public void logException(Throwable throwable, String message, Object... args) {
        if (config.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String text = header() + format(message, args);
        if (throwable != null) {
            // The stack trace follows the message on its own line.
            text += "\n" + Log.getStackTraceString(throwable);
        }
        config.getAdapter().e(tag, text);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        // With no args the message is used unformatted, so a literal % does no harm; with args, a
        // mismatched pattern makes String.format throw.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private String header() {
        StringBuilder sb = new StringBuilder();
        if (config.isShowThreadInfo()) {
            sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = 0;
        for (int i = 0; i < trace.length; i++) {
            String c = trace[i].getClassName();
            // The last logger frame anywhere in the trace wins, and the caller frames start just
            // past it; for example, if frame 3 is X.LogUtils.d and frame 4 is its caller, start
            // becomes 4.
            if (c.startsWith("com.util.logger.") || c.endsWith(".LogUtils")) {
                start = i + 1;
            }
        }
        // With offset 1 and count 2, starting from 4, frames 5 and 6 are printed; the trace.length
        // bound stops earlier near the bottom of the stack.
        start += config.getMethodOffset();
        for (int i = start; i < trace.length && i < start + config.getMethodCount(); i++) {
            sb.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
        }
        return sb.toString();
    }
}

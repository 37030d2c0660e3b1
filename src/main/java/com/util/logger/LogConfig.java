/*
 * Holds logger settings with defaults of two method lines, thread info shown, zero offset and
 * LogLevel.FULL; the setters return this, so calls can be chained.
 */
package com.util.logger;

public final class LogConfig {

    private LogAdapter adapter;
    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogLevel logLevel = LogLevel.FULL;

    public LogConfig(){

    }

    public LogConfig hideThreadInfo() {
        showThreadInfo = false;
        return this;
    }

    public LogConfig methodCount(int methodCount) {
        // Negative counts are clamped, so methodCount(-3) stores 0.
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    public LogConfig logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getMethodCount() {
        return methodCount;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }

    public LogAdapter getAdapter() {
        // The adapter is created on the first request and reused for later calls.
        if (adapter == null) {
            adapter = new DefaultLogAdapter();
        }
        return adapter;
    }
}

/*
 * Captures one log call with its time and calling thread and formats it as text for the file log.
 * The thread name and id are read in the constructor, so they belong to the thread that logged.
 */
package com.tencent.download.module.log.file;

import android.text.format.Time;
import android.util.Log;

public final class LogRecord {

    private String level;
    private String tag;
    private String message;
    private Throwable throwable;
    private long timestamp;
    private long threadId;
    private String threadName;

    public LogRecord(String level, String tag, String message, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.timestamp = System.currentTimeMillis();
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    @Override
    public String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            Time time = new Time();
            time.set(timestamp);
            sb.append(level);
            sb.append('/');
            // Produces lines like "D/<date> <time>.045 [main 1][Tag] message", followed by the
            // stack trace when a throwable is given.
            sb.append(time.format("%Y-%m-%d %H:%M:%S"));
            sb.append('.');
            long ms = timestamp % 1000;
            // Pads milliseconds to three digits: 7 becomes "007" and 45 becomes "045".
            if (ms < 10) {
                sb.append("00");
            } else if (ms < 100) {
                sb.append('0');
            }
            sb.append(ms);
            sb.append(' ');
            sb.append('[');
            sb.append(threadName + " " + threadId);
            sb.append(']');
            sb.append('[');
            sb.append(tag);
            sb.append(']');
            sb.append(' ');
            sb.append(message);
            sb.append('\n');
            if (null != throwable) {
                sb.append("* Exception : \n");
                sb.append(Log.getStackTraceString(throwable));
                sb.append('\n');
            }
            return sb.toString();
        } catch (OutOfMemoryError e) {
            // When memory runs out, the record becomes an empty string and adds nothing to the
            // batch.
            return "";
        }
    }
}

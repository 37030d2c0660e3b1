/*
 * Buffers formatted log lines in memory and hands them to a subclass's write method on a handler
 * thread. log appends each line under the object lock and flushes when the buffer would pass 8192
 * characters. A message repeated every 10 seconds also flushes whatever has built up. A flush
 * joins the pending lines into one string and posts it, so disk writes happen in order on the
 * handler's looper, not on the caller's thread.
 */
package com.tencent.download.module.log.file;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AsyncLogWriter implements Handler.Callback {

    private List<String> pendingLines = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Sum of the string lengths in pendingLines, reset to zero by each flush.
     */
    private long pendingSize = 0;
    private HandlerThread handlerThread;
    private Handler handler;

    public AsyncLogWriter() {
        super();

        if (handlerThread == null || !handlerThread.isAlive()) {
            try {
                if (null == handlerThread) {
                    handlerThread = new HandlerThread("LoggerThread", 1);
                }
                handlerThread.start();
                if (handlerThread.isAlive()) {
                    handler = new Handler(handlerThread.getLooper(), this);
                }
            } catch (Throwable e) {
                // If starting the thread throws, messages are handled on the main looper instead.
                handler = new Handler(Looper.getMainLooper(), this);
            }
        }

        // Starts the periodic flush; the first one runs 10 seconds after construction.
        scheduleFlush();
    }

    /**
     * 一条条消息读出并组装为一条消息。
     */
    private void sendBatch(List<String> msgs) {
        if (null == msgs || msgs.size() <= 0) {
            return;
        }

        String bunch = "";
        try {
            StringBuilder sb = new StringBuilder();
            for (String line : msgs) {
                sb.append(line);
                // Each record already ends in a newline, so this adds a blank line after every
                // entry.
                sb.append("\n");
            }
            bunch = sb.toString();
        } catch (OutOfMemoryError e) {}

        if (TextUtils.isEmpty(bunch)) {
            return;
        }

        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = bunch;
        handler.sendMessage(msg);
    }

    private void scheduleFlush() {
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 10 * 1000);
    }

    public final void flush() {
        // Read before taking the lock. log calls flush while already holding this monitor, which
        // works because Java monitors are reentrant.
        if (pendingSize <= 0) {
            return;
        }
        synchronized (this) {
            sendBatch(new ArrayList<String>(pendingLines));
            pendingLines.clear();
            pendingSize = 0;
        }
    }

    protected abstract void write(String data);

    public final void log(String level, String tag, String message, Throwable throwable) {
        LogRecord record = new LogRecord(level, tag, message, throwable);
        String recordString = record.toString();
        synchronized (this) {
            // Example: with 8000 characters pending, a 300-character record gives 8300 > 8192, so
            // the buffer is sent first and the new record starts a fresh batch of 300.
            if (pendingSize >= 8192
                    || pendingSize + recordString.length() > 8192) {
                flush();
            }

            pendingLines.add(recordString);

            pendingSize += recordString.length();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (null == msg) {
            return false;
        }
        switch (msg.what) {
        case 2:
            try {
                write((String) msg.obj);
            } catch (Throwable e) {}
            break;
        case 1:
            flush();
            // Re-arms the timer so that flushes repeat every 10 seconds.
            scheduleFlush();
            break;
        default:
            break;
        }
        return false;
    }

}

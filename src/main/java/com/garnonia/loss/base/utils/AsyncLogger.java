/*
 * Collects log messages, each prefixed with the current time in milliseconds, in one static queue
 * shared by every instance. enqueue adds to that queue, and release marks the logger inactive,
 * cancels any writer task this instance holds and empties the queue.
 */
package com.garnonia.loss.base.utils;

import android.os.Environment;

import com.garnonia.loss.base.mvpbase.Releasable;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步记录日志的类
 */
public class AsyncLogger implements Releasable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = "h";
    /**
     * Unbounded, so offer always succeeds; because it is static, a release on any instance drops
     * messages queued from anywhere.
     */
    private static final LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue();
    public static final AtomicBoolean isActive = new AtomicBoolean(false);
    private Future<?> writerTask;
    final File externalDir = Environment.getExternalStorageDirectory();

    public AsyncLogger() {
    }

    public static void enqueue(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 756, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        messageQueue.offer(formatMessage(message));
    }

    private static String formatMessage(String message) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 757, new Class[]{String.class}, String.class);
        // For message "hi" at millis 1000 the queued text is "TimeMillis : 1000 , message : hi".
        return proxyResult.isSupported ? (String) proxyResult.result : "TimeMillis : " + System.currentTimeMillis() + " , " + "message : " + message;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "记录 : " + "销毁");
        isActive.set(false);
        if (this.writerTask != null) {
            // Passing true interrupts the task if it is running; the reference is then dropped so
            // a second release skips this step.
            this.writerTask.cancel(true);
            this.writerTask = null;
        }

        messageQueue.clear();
    }
}

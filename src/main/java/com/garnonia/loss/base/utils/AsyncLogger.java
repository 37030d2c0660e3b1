package com.garnonia.loss.base.utils;

import android.os.Environment;

import com.garnonia.loss.base.mvpbase.Releasable;
import com.patch.runtime.PatchDispatcher;
import com.patch.runtime.PatchRedirect;
import com.patch.runtime.PatchResult;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步记录日志的类
 */
public class AsyncLogger implements Releasable {
    public static PatchRedirect changeQuickRedirect;
    public final static String TAG = "h";
    /**
     * Static, so all instances share one queue, and release on any instance clears it for all.
     */
    private static final LinkedBlockingQueue<String> messageQueue = new LinkedBlockingQueue();
    public static final AtomicBoolean isActive = new AtomicBoolean(false);
    private Future<?> writerTask;
    final File externalDir = Environment.getExternalStorageDirectory();

    public AsyncLogger() {
    }

    public static void enqueue(String message) {
        if (PatchDispatcher.dispatch(new Object[]{message}, null, changeQuickRedirect, true, 756, new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }
        // The queue is unbounded, so offer always succeeds.
        messageQueue.offer(formatMessage(message));
    }

    private static String formatMessage(String message) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{message}, null, changeQuickRedirect, true, 757, new Class[]{String.class}, String.class);
        // Example: "hi" becomes "TimeMillis : 123 , message : hi".
        return patchResult.handled ? (String) patchResult.value : "TimeMillis : " + System.currentTimeMillis() + " , " + "message : " + message;
    }

    @Override
    public void release() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 758, new Class[0], Void.TYPE).handled) {
            return;
        }
        Logger.log(TAG, "记录 : " + "销毁");
        // Cleared before the task is cancelled; cancel(true) interrupts the writer if it is
        // running.
        isActive.set(false);
        if (this.writerTask != null) {
            this.writerTask.cancel(true);
            this.writerTask = null;
        }

        messageQueue.clear();
    }
}

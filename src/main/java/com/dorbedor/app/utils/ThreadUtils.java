/*
 * Hands runnables to one process-wide cached thread pool; every public method makes the same
 * single call to pool.execute.
 */
package com.dorbedor.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread on one shared pool.
 */
public class ThreadUtils {

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones. Tasks therefore
     * run concurrently, with no ordering between them and no fixed cap on threads.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runInBackgroundLater(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runOnThread(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void post(Runnable runnable) {
        pool.execute(runnable);
    }
}

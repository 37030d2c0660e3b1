/*
 * Runs tasks on one shared cached thread pool, which creates threads on demand and reuses idle
 * ones; execute and runInBackground behave the same.
 */
package com.telrirex.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        pool.execute(runnable);
    }
}

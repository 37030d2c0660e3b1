/*
 * Runs an AsyncTask by passing the given arguments straight to the task's own execute call.
 */
package com.dorbedor.app.qrcode.executor;

import android.os.AsyncTask;

/**
 * 异步任务执行类
 *
 */
public final class HoneycombAsyncTaskExecutor implements AsyncTaskExecutor {

  @Override
  public <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... args) {
    asyncTask.execute(args);
  }

}

package com.dorbedor.app.qrcode.executor;

import android.os.AsyncTask;

/**
 * 异步任务执行类接口
 *
 */
public interface AsyncTaskExecutor {

  <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... args);

}

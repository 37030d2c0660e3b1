/*
 * Builds a registry of AsyncTaskExecutor implementations with HoneycombAsyncTaskExecutor as the
 * default, and registers one more class name against API level HONEYCOMB through addImplSource.
 */
package com.dorbedor.app.qrcode.executor;

import android.os.Build;

import com.dorbedor.app.qrcode.common.platform.ImplRegistry;

/**
 * 异步任务执行管理类
 *
 */
public final class HoneycombExecutorRegistry extends ImplRegistry<AsyncTaskExecutor> {

  public HoneycombExecutorRegistry() {
    super(AsyncTaskExecutor.class, new HoneycombAsyncTaskExecutor());
    addImplSource(Build.VERSION_CODES.HONEYCOMB,
                  "com.google.zxing.client.android.common.executor.HoneycombAsyncTaskExecInterface");
  }

}

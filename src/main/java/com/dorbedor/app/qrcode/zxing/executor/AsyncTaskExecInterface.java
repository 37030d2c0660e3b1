/*
 * Abstraction for starting an AsyncTask with typed arguments, leaving the choice of how it runs to
 * the implementation.
 */
package com.dorbedor.app.qrcode.zxing.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	<T> void execute(AsyncTask<T,?,?> task, T... args);
	
}

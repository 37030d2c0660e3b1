/*
 * Lazily creates the shared BitmapLoader with the default file cache path. Its memory pool is a
 * quarter of the app's memory class, clamped between 6 and 12 MB. The singleton keeps the Context
 * from its first call.
 */
package com.dorbedor.app.activity.img;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class FlSDUtil {
	/** 最大内存大小 */
	private static final int MAX_MEMORY_POOL_SIZE = 12 * 1024 * 1024;
	/** 最小内存大小 */
	private static final int MINI_MEMORY_POOL_SIZE = 6 * 1024 * 1024;
	private static FlSDUtil sInstance;
	private Context mCtx;
	private BitmapLoader mBitmapLoader;

	private FlSDUtil(Context ctx) {
		mCtx = ctx;
	}

	public static FlSDUtil instance(Context ctx) {
		return sInstance != null ? sInstance : (sInstance = new FlSDUtil(ctx));
	}

	public BitmapLoader getBitmapLoader() {
		if (mBitmapLoader == null) {
			ActivityManager am = (ActivityManager) mCtx
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Example: a 32 MB memory class gives 8 MB, kept as is; 64 MB gives 16, capped to 12;
			// 16 MB gives 4, raised to 6.
			float curSize = 1f * am.getMemoryClass() / 4 * 1024 * 1024;
			curSize = Math
					.max(MINI_MEMORY_POOL_SIZE, Math.min(curSize, MAX_MEMORY_POOL_SIZE));

			mBitmapLoader = BitmapLoader.instance((int) curSize,
					Constants.DEFAULT_FILE_CACHE);
			mBitmapLoader.recycleAll();
			Log.d("== cur pool size ==", String.valueOf(curSize));
		}
		return mBitmapLoader;
	}
}

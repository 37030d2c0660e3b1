package com.dorbedor.app.activity.img;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap pool of a given byte size, plus the folder name of its file cache.
 */
public class BitmapLoader {
	private static BitmapLoader sInstance;
	private final LruCache<String, Bitmap> mPool;
	private final String mCacheDir;

	private BitmapLoader(int poolSize, String cacheDir) {
		mCacheDir = cacheDir;
		mPool = new LruCache<String, Bitmap>(poolSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public static BitmapLoader instance(int poolSize, String cacheDir) {
		return sInstance != null ? sInstance : (sInstance = new BitmapLoader(poolSize, cacheDir));
	}

	/** Null until instance(..) has been called. */
	public static BitmapLoader getInstance() {
		return sInstance;
	}

	public String getCacheDir() {
		return mCacheDir;
	}

	public Bitmap get(String key) {
		return key == null ? null : mPool.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			mPool.put(key, bitmap);
		}
	}

	/** Empties the pool. */
	public void recycleAll() {
		mPool.evictAll();
	}
}

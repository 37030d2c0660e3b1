/*
 * Fetches and caches bitmaps by url. Each url maps to one file, named by the hex of its hashCode,
 * in a folder under the app cache dir that the BitmapLoader names. getDiskCache and getMemoryCache
 * are separate lookups. load always fetches on a new thread, fills the pool and posts the result
 * to the main thread, or null on failure.
 */
package com.dorbedor.app.activity.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dorbedor.app.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image by url: from the memory pool, from the file cache, else from the network or a
 * file:// path, on a worker thread; the callback runs on the main thread.
 */
public class ImageLoader {

	public interface LoadCallback {
		void onLoaded(String url, Bitmap bmp);
	}

	private static final OkHttpClient client = new OkHttpClient();
	private final BitmapLoader pool;
	private final File cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Package-private; ImageLoaderProvider builds the single app-wide instance.
	 */
	ImageLoader(Context context, BitmapLoader pool) {
		this.pool = pool;
		this.cacheDir = new File(context.getCacheDir(), pool.getCacheDir());
	}

	public Bitmap getMemoryCache(String url) {
		return pool.get(url);
	}

	public Bitmap getDiskCache(String url) {
		if (url == null) {
			return null;
		}
		File file = cacheFile(url);
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = DecodeBitmap.instance().decodeFile(file.getPath());
		// BitmapLoader.put ignores a null bitmap, so a file that fails to decode is not kept in
		// memory.
		pool.put(url, bitmap);
		return bitmap;
	}

	public void load(final String url, final LoadCallback callback) {
		if (url == null) {
			// A null url is answered at once on the calling thread, not posted.
			callback.onLoaded(null, null);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (url.startsWith("file://")) {
						// Local paths are decoded straight from disk and bypass the file cache.
						bitmap = DecodeBitmap.instance().decodeFile(url.substring("file://".length()));
					} else {
						File file = cacheFile(url);
						file.getParentFile().mkdirs();
						// The download goes to a .tmp file that is renamed only after the copy
						// completes, so the cache name never holds a partly written file.
						File tmp = new File(file.getPath() + ".tmp");
						Request request = new Request.Builder().url(url).header("Cookie", String.valueOf(AppConfig.cookie)).build();
						try (Response response = client.newCall(request).execute();
							 InputStream in = response.body().byteStream();
							 OutputStream out = new FileOutputStream(tmp)) {
							// A non-2xx reply throws here; the catch below leaves bitmap null.
							if (!response.isSuccessful()) {
								throw new IOException("HTTP " + response.code());
							}
							byte[] buf = new byte[8192];
							int n;
							while ((n = in.read(buf)) > 0) {
								out.write(buf, 0, n);
							}
						}
						tmp.renameTo(file);
						bitmap = BitmapFactory.decodeFile(file.getPath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every outcome reaches the callback, a failure with a null bitmap, which put
				// skips.
				pool.put(url, bitmap);
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(url, result);
					}
				});
			}
		}).start();
	}

	private File cacheFile(String url) {
		return new File(cacheDir, Integer.toHexString(url.hashCode()));
	}
}

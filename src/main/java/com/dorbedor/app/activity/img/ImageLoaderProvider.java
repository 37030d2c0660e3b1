package com.dorbedor.app.activity.img;

import android.content.Context;

/**
 * Hands out the one ImageLoader of the app, built on FlSDUtil's bitmap pool.
 */
public class ImageLoaderProvider {
	private static ImageLoaderProvider sProvider;
	private final ImageLoader mLoader;

	private ImageLoaderProvider(Context context) {
		mLoader = new ImageLoader(context, FlSDUtil.instance(context).getBitmapLoader());
	}

	public static ImageLoaderProvider from(Context context) {
		return sProvider != null ? sProvider : (sProvider = new ImageLoaderProvider(context.getApplicationContext()));
	}

	public ImageLoader getLoader() {
		return mLoader;
	}
}

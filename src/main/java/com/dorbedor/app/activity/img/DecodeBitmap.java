/*
 * Wraps BitmapFactory decoding so that an OutOfMemoryError frees memory by recycling
 * BitmapLoader's bitmaps and then decodes again. Callers share one lazily created instance. Stream
 * decodes mark the stream first and rewind it before the retry. The single-argument file decode
 * retries at reduced size instead of full size.
 */
package com.dorbedor.app.activity.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 *         <h3>
 *         解码图片，出现OOM时先释放缓存再重新解码。
 *         </h3>
 */
@SuppressWarnings("javadoc")
public class DecodeBitmap {
	private static DecodeBitmap sDecodeBitmap;

	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static DecodeBitmap instance() {
		return sDecodeBitmap != null ? sDecodeBitmap
				: (sDecodeBitmap = new DecodeBitmap());
	}

	/**
	 * Recycles the loader's bitmaps, then decodes with inSampleSize 2, which halves width and
	 * height: a 4000x3000 image comes back as 2000x1500, a quarter of the pixels.
	 */
	private Bitmap freeMemory(String filePath) {
		BitmapLoader loader = BitmapLoader.getInstance();
		if (BitmapLoader.getInstance() != null) {
			loader.recycleAll();
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	/**
	 * Only recycles; the return value is always null and callers ignore it.
	 */
	private Bitmap freeMemory() {
		BitmapLoader loader = BitmapLoader.getInstance();
		if (BitmapLoader.getInstance() != null) {
			loader.recycleAll();
		}
		return null;
	}

	private void markStream(InputStream is) {
		if (is != null && is.markSupported()) {
			// Integer.MAX_VALUE as read limit keeps the mark valid however many bytes the decoder
			// consumed before failing.
			is.mark(Integer.MAX_VALUE);
		}
	}

	/**
	 * False when the stream is null, cannot mark, or fails to rewind; callers treat that as "do
	 * not retry".
	 */
	private boolean resetStream(InputStream is) {
		if (is == null || !is.markSupported()) {
			return false;
		}
		try {
			is.reset();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Each decode method catches OutOfMemoryError once, recycles the BitmapLoader bitmaps and
	 * retries; a second OutOfMemoryError reaches the caller. A stream that cannot be reset to its
	 * start is not retried, so its first OutOfMemoryError reaches the caller.
	 */
	public Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathName, opts);
		} catch (OutOfMemoryError e) {
			freeMemory();
			bitmap = BitmapFactory.decodeFile(pathName, opts);
		}
		return bitmap;
	}

	public Bitmap decodeFile(String pathName) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathName);
		} catch (OutOfMemoryError e) {
			// Unlike the other methods, this retry goes through freeMemory(pathName) and returns a
			// downsampled bitmap rather than a full-size one.
			bitmap = freeMemory(pathName);
		}
		return bitmap;
	}

	public Bitmap decodeByteArray(byte[] data, int offset, int length) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		} catch (OutOfMemoryError e) {
			freeMemory(null);
			bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		}
		return bitmap;
	}

	public Bitmap decodeResource(Resources res, int id) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(res, id);
		} catch (OutOfMemoryError e) {
			freeMemory();
			bitmap = BitmapFactory.decodeResource(res, id);
		}
		return bitmap;
	}

	public Bitmap decodeStream(InputStream is, Rect outPadding,
			BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		// The mark must be set before the first decode so that reset can return to the stream's
		// start.
		markStream(is);
		try {
			bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
		} catch (OutOfMemoryError e) {
			// A retry without rewinding would decode from wherever the first attempt stopped, so
			// the error is rethrown instead.
			if (!resetStream(is)) {
				throw e;
			}
			freeMemory();
			bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
		}
		return bitmap;
	}

	public Bitmap decodeStream(InputStream is) {
		Bitmap bitmap = null;
		markStream(is);
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (OutOfMemoryError e) {
			if (!resetStream(is)) {
				throw e;
			}
			freeMemory();
			bitmap = BitmapFactory.decodeStream(is);
		}

		return bitmap;
	}

	public Bitmap decodeByteArray(byte[] data, int offset, int length,
			BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);

		} catch (OutOfMemoryError e) {
			freeMemory();
			bitmap = BitmapFactory.decodeByteArray(data, offset, length, opts);
		}
		return bitmap;
	}
}

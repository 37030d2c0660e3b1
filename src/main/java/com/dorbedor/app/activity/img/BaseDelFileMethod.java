/*
 * Base for cache-cleanup strategies: holds the cache directory path and a busy flag for the
 * subclass's own deletion. It also deletes the directory's entries on a background thread when
 * external storage is mounted.
 */
package com.dorbedor.app.activity.img;

import android.os.Environment;

import java.io.File;

/** 删除文件 */
public abstract class BaseDelFileMethod {
	protected String mCacheDir;
	/** 删除单个文件flag */
	protected boolean mIsDeling;
	/** 删除所有文件flag */
	private boolean mIsDelingAll;

	/** 删除文件 */
	public abstract void delFile();

	/** 删除所有文件 */
	public void delAllFiles() {
		if (!hasSDCard()) {
			return;
		}
		if (mIsDelingAll) {
			return;
		}
		// Set before the thread starts and cleared when it ends, so calls made during a run return
		// at once.
		mIsDelingAll = true;
		new Thread() {
			@Override
			public void run() {
				File[] files = new File(mCacheDir).listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						// Only direct entries are removed; File.delete fails on a subdirectory
						// that is not empty, leaving it in place.
						files[i].delete();
					}
				}
				mIsDelingAll = false;

			}
		}.start();
	}

	/** 设置文件夹路径 */
	public void setDir(String dir) {
		mCacheDir = dir;
	}

	/** 获取文件夹路径 */
	public String getDir() {
		return mCacheDir;
	}

	protected boolean hasSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
}

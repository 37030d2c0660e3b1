/*
 * Deletes files in the cache directory whose last modification is older than a set age. Deletion
 * runs on a background thread, at most 200 files per run, and the inherited mIsDeling flag skips
 * calls made while a run is active.
 */
package com.dorbedor.app.activity.img;

import java.io.File;
import java.io.FileFilter;

/** 删除指定时间前的文件 */
public class DelFileByTime extends BaseDelFileMethod {
	public int mTimeDuration = 3600 * 24 * 4; // 默认4天前（秒）

	/**
	 * @param time
	 *            删除时间，以两天为单位
	 */
	public void setDuration(int time) {
		// The argument counts two-day units: setDuration(3) gives 3600*24*2*3 = 518400 seconds,
		// six days.
		mTimeDuration = 3600 * 24 * 2 * time;
	}

	private void delFiles() {

		if (!hasSDCard()) {
			return;
		}
		if (mIsDeling) {
			return;
		}
		mIsDeling = true;
		new Thread() {
			@Override
			public void run() {
				File[] files = new File(mCacheDir)
						.listFiles(new TimeFlitter());
				if (files != null) {
					int len = files.length;
					// One run deletes at most 200 files; remaining old files wait for a later
					// call.
					int delLen = Math.min(200, len);
					for (int i = 0; i < delLen; i++) {
						files[i].delete();
					}
				}

				mIsDeling = false;
			}
		}.start();
	}

	private class TimeFlitter implements FileFilter {

		@Override
		public boolean accept(File f) {
			long last = f.lastModified();
			// mTimeDuration is in seconds, lastModified in milliseconds
			if ((System.currentTimeMillis() - last) > mTimeDuration * 1000L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void delFile() {
		delFiles();
	}
}

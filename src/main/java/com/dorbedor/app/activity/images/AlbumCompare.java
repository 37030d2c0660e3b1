/*
 * Orders image buckets: nulls first, then buckets with empty names, then the rest. Among named
 * buckets, a folder whose name contains "amera" or "DCIM" comes before one that does not.
 * Otherwise String order of the names decides, and equal names fall back to the buckets' hash
 * codes.
 */
package com.dorbedor.app.activity.images;

import android.text.TextUtils;

import java.util.Comparator;

public class AlbumCompare implements Comparator<ImageBucket> {
	@Override
	public int compare(ImageBucket b1, ImageBucket b2) {
		int comapareResult = 0;
		if (b1 == null && b2 == null) {
			return comapareResult;
		}
		if (b1 == null) {
			return -1;
		}
		if (b2 == null) {
			return 1;
		}
		if (b1.equals(b2)) {
			return 0;
		}
		String dirName1 = b1.bucketName;
		String dirName2 = b2.bucketName;

		if (TextUtils.isEmpty(dirName1) && TextUtils.isEmpty(dirName2)) {
			return 0;
		}
		if (TextUtils.isEmpty(dirName1)) {
			return -1;
		}
		if (TextUtils.isEmpty(dirName2)) {
			return 1;
		}

		// name
		comapareResult = dirName1.compareTo(dirName2);
		if (comapareResult == 0) {
			// hashcode compare
			String tempStr1 = Integer.toString(b1.hashCode());
			String tempStr2 = Integer.toString(b2.hashCode());
			comapareResult = tempStr1.compareTo(tempStr2);
		} else {
			// 相机文件夹在前
			if ((dirName1.contains("amera") || dirName1.contains("DCIM"))
					&& !(dirName2.contains("amera") || dirName2.contains("DCIM"))) {
				comapareResult = -1;
			} else if ((dirName2.contains("amera") || dirName2.contains("DCIM"))
					&& !(dirName1.contains("amera") || dirName1.contains("DCIM"))) {
				comapareResult = 1;
			}
		}
		return comapareResult;
	}
}

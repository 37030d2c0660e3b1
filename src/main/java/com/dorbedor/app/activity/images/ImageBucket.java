/*
 * Holds one album folder's name, its images and a count.
 */
package com.dorbedor.app.activity.images;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}

/*
 * Default cache path names; FlSDUtil passes DEFAULT_FILE_CACHE to BitmapLoader.
 */
package com.dorbedor.app.activity.img;

public class Constants {
	public static final String DEFAULT_FILE_CACHE = "com.bsu.edu.bitmapcache/cache";
	public static final String DEFAULT_DIR = "/cache";
}

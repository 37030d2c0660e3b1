package com.dorbedor.app.activity.images;

/**
 * Held by ImageGridAdapter; the grid loads its images through ImageUtils.
 */
public class ImageHelper {
}

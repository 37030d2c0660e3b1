/*
 * Holds one album's name, its images and a separately kept image count.
 */
package com.dorbedor.app.activity.images;

import java.util.List;

public class ImageFolder {
    public String folderName;
    public List<ImageItem> images;
    public int imageCount = 0;
}

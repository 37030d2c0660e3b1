/*
 * Describes one image by name, path and date text, with a selection flag that starts false.
 */
package com.dorbedor.app.activity.images;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
    public String date;
    public boolean selected = false;
}

/*
 * Groups a named tag with its child small tags and a photo count kept as a string.
 */
package com.dorbedor.app.model;

import java.util.List;

public class PhotoBigTagModel {

    private List<PhotoSmallTagModel> children;
    private String name;
    private String photoCount;

    public List<PhotoSmallTagModel> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    /**
     * The count is the only writable field; getChildren returns the stored list itself, so changes
     * to it affect this object.
     */
    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }
}

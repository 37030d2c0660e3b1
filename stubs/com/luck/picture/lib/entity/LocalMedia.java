// Stand-in for PictureSelector (com.luck.picture.lib, not served here): one picked picture and its compressed copy.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        // Compressed tracks compressPath here; PictureSelector's LocalMedia sets it separately via
        // setCompressed.
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }
}

// Stand-in for uCrop (com.yalantis.ucrop, not served here): one cropped picture.
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {
    private String path;
    private String cutPath;

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}

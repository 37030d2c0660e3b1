// Stand-in for PictureSelector (com.luck.picture.lib, not served here): the media kinds it picks.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}

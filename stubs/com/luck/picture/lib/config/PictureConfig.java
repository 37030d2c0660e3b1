// Stand-in for PictureSelector (com.luck.picture.lib, not served here): request codes of its results.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
}

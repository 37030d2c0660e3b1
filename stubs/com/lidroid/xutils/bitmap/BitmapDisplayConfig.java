// Stand-in for lidroid xUtils 2's BitmapDisplayConfig: the loading and failure pictures of one display.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

public class BitmapDisplayConfig {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;
    private boolean autoRotation;

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadFailedDrawable(Drawable drawable) {
        loadFailedDrawable = drawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    /**
     * The stub only stores this flag, while xUtils rotates the picture by its EXIF orientation
     * when it is set.
     */
    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }
}

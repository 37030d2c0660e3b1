// Stand-in for lidroid xUtils 2's BitmapUtils: shows an image url in an ImageView, handing the loading on to Glide.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapUtils {
    private final Context context;
    private boolean memoryCache = true;
    private boolean diskCache = true;
    private int maxWidth;
    private int maxHeight;
    private boolean showOriginal;

    /**
     * The diskCachePath argument is ignored in this stub, whereas xUtils keeps its disk cache of
     * bitmaps in that folder.
     */
    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCache = enabled;
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCache = enabled;
        return this;
    }

    /**
     * The size is ignored in this stub; xUtils sets the size of its image loading thread pool
     * here.
     */
    public BitmapUtils configThreadPoolSize(int size) {
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    public void display(ImageView view, String url, BitmapDisplayConfig config) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .placeholder(config.getLoadingDrawable())
                .error(config.getLoadFailedDrawable());
        if (!showOriginal && maxWidth > 0 && maxHeight > 0) {
            options = options.override(maxWidth, maxHeight);
        }
        Glide.with(context).load(url).apply(options).into(view);
    }
}

/*
 * Loads an image into an ImageView through Glide, using settings gathered by a Builder. The
 * Builder records the context, target, url and resource ids, build() copies them into a new
 * ImageLoader, and load() turns them into a Glide request with RequestOptions. A resource id of 0
 * or a flag of false means that option is not applied.
 */
package com.telrirex.core.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * @describe 图片加载器
 */
public class ImageLoader {

    private Context context;

    private ImageView imageView;

    private String url;

    private int placeholderResId;

    private int errorResId;

    private int fallbackResId;

    private boolean centerCrop;

    private boolean skipMemoryCache;

    private boolean cacheOriginal;

    /**
     * Values are copied, so changing the Builder after build() does not affect this loader.
     */
    private ImageLoader(Builder builder) {
        context = builder.context;
        imageView = builder.imageView;
        url = builder.url;
        placeholderResId = builder.placeholderResId;
        errorResId = builder.errorResId;
        fallbackResId = builder.fallbackResId;
        centerCrop = builder.centerCrop;
        skipMemoryCache = builder.skipMemoryCache;
        cacheOriginal = builder.cacheOriginal;
    }

    public void load() {
        //Ignore the loading request if context is null.
        if (context == null) return;

        RequestManager requestManager = Glide.with(context);
        // An empty string is not treated as missing here; only a null url makes the branch below
        // use the placeholder resource as the source.
        RequestBuilder<Drawable> requestBuilder = requestManager.load(url);

        // a resource id, when set, is loaded when there is no url, and is shown while the image loads
        if (placeholderResId != 0 && url == null) {
            requestBuilder = requestManager.load(Integer.valueOf(placeholderResId));
        }
        // Each option is added only when it is set, since 0 is never a valid Android resource id.
        RequestOptions requestOptions = new RequestOptions();
        if (placeholderResId != 0) {
            requestOptions = requestOptions.placeholder(placeholderResId);
        }
        if (errorResId != 0) {
            requestOptions = requestOptions.error(errorResId);
        }
        if (fallbackResId != 0) {
            requestOptions = requestOptions.fallback(fallbackResId);
        }
        if (centerCrop) {
            requestOptions = requestOptions.centerCrop();
        }
        if (skipMemoryCache) {
            requestOptions = requestOptions.skipMemoryCache(true);
        }
        if (cacheOriginal) {
            // DATA caches the unmodified source bytes on disk rather than transformed results, for
            // example the full image before centerCrop.
            requestBuilder.apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        } else {
            // Without cacheOriginal, Glide's default disk cache strategy applies.
            requestBuilder.apply(requestOptions).into(imageView);
        }
    }


    /**
     * Collects settings through chained setters; ids that are never set stay 0 and flags stay
     * false.
     */
    public static class Builder {

        private Context context;
        private ImageView imageView;
        private String url;
        private int placeholderResId;
        private int errorResId;
        private int fallbackResId;
        private boolean centerCrop;
        private boolean skipMemoryCache;
        private boolean cacheOriginal;

        /**
         * A null context is accepted here; load() then returns without doing anything.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A nonzero id here is shown while the url loads; without a url, load() uses this resource
         * as the source.
         */
        public Builder setPlaceholder(int resId) {
            this.placeholderResId = resId;
            return this;
        }

        /**
         * The ImageView passed here receives the loaded image when load() calls into().
         */
        public Builder setTarget(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Shown when the load fails; 0 leaves no error image.
         */
        public Builder setError(int resId) {
            errorResId = resId;
            return this;
        }

        /*Center Crop*/
        public Builder centerCrop() {
            centerCrop = true;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }

    }


}

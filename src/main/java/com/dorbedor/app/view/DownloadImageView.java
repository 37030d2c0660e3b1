/*
 * Image view that shows a picture by URL through the app's ImageLoader. It tries the memory cache,
 * then the disk cache, and otherwise starts a load whose callback fades the result in. setImgUrl
 * stores the URL and starts the lookup, and onAttachedToWindow repeats it when a URL is set.
 * onDraw retries whenever no usable bitmap is held and no failure has been recorded. The callback
 * drops results for any URL other than the current one, so a reused view shows only its latest
 * image. In layout preview the loader is never created and loading returns early.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dorbedor.app.activity.img.ImageLoader;
import com.dorbedor.app.activity.img.ImageLoaderProvider;

public class DownloadImageView extends ImageView {
    private String imgUrl;
    private Bitmap bitmap;
    private ImageLoader imageLoader;
    private boolean loadFailed;//是否加载失败

    public DownloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode imageLoader stays null. loadImage also returns early in edit mode, so the
        // null field is not used there.
        if (isInEditMode()) {
            return;
        }
        imageLoader = ImageLoaderProvider.from(context).getLoader();
        setAdjustViewBounds(true);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public DownloadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (isInEditMode()) {
            return;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void onAttachedToWindow() {
        if (!TextUtils.isEmpty(imgUrl)) {
            setImgUrl(imgUrl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A draw with no usable bitmap triggers a new lookup. After a load has reported failure,
        // draws stop triggering loads.
        if ((bitmap == null || bitmap.isRecycled()) && !loadFailed) {
            loadImage();
        }
        super.onDraw(canvas);
    }

    public void loadImage() {
        // 在预览界面直接返回，不加载图片
        if (isInEditMode()) {
            return;
        }
        bitmap = imageLoader.getMemoryCache(imgUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
            return;
        }
        bitmap = imageLoader.getDiskCache(imgUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(bitmap);
            return;
        }
        // The callback later delivers the result. Until then, the view is given whatever the
        // bitmap field holds after the cache misses.
        imageLoader.load(imgUrl, loadCallback);
        setImageBitmap(bitmap);
    }

    ImageLoader.LoadCallback loadCallback = new ImageLoader.LoadCallback() {
        @Override
        public void onLoaded(String url, Bitmap bmp) {
            // Results for an earlier URL are dropped, because the view may have been given a new
            // URL since that request started.
            if (!TextUtils.equals(url, imgUrl)) {
                return;
            }
            if (bmp != null) {
                showBitmap(bmp, true);
                bitmap = bmp;
            } else {
                loadFailed = true;
            }
        }
    };

    private void showBitmap(Bitmap bitmap, boolean isOnAnim) {
        // The half-second fade from transparent to opaque is skipped if an animation is already
        // set on the view.
        if (isOnAnim && getAnimation() == null) {
            Animation animation = new AlphaAnimation(0,1);
            animation.setDuration(500);
            startAnimation(animation);
        }
        super.setImageBitmap(bitmap);
    }

    /**
     * Routing every outside call through showBitmap without the fade means only bitmaps delivered
     * by the load callback fade in.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        showBitmap(bm, false);
    }

    public void setDefaultImg(int resId) {
        setImageResource(resId);
    }

    public void setDefaultImg(Bitmap bitmap) {
        // Storing the bitmap means onDraw sees a usable bitmap and starts no load while it is not
        // recycled.
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        loadImage();
    }

}

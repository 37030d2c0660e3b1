/*
 * Shows a paged image banner built from URLs or drawable resources, with a row of indicator dots
 * and timed auto-advance. setImagesUrl and setImagesRes each inflate or reuse the layout, rebuild
 * the dot and PhotoView lists, then install a fresh adapter and page listener and start the timer.
 * A handler runnable moves currentPage forward modulo imageCount. PageChangeListener pauses that
 * while the user drags, resyncs currentPage once scrolling goes idle, and updates the dots and
 * pageListener on each selection. The timer is cancelled on detach and restarted on attach once a
 * pager exists.
 */
package com.dorbedor.app.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dorbedor.app.R;
import com.dorbedor.app.callback.BannerPageChangeListener;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

public class Kanner extends FrameLayout {

    /**
     * Index i here is page i of the adapter and matches dot i, which is what onPageSelected relies
     * on.
     */
    private List<PhotoView> photoViews;// 显示的ImageView
    private List<ImageView> dotViews;// 小圆点

    private Handler handler = new Handler();// 用于自动切换图片
    /**
     * Set from the length of the last image array; the runnable uses it as the modulus and skips
     * advancing while it is 0.
     */
    private int imageCount;

    /**
     * Read when the dot list is created in the constructor and again on every setImages call, so
     * changes apply only to later calls.
     */
    private boolean showDots = true;
    /**
     * The page the timer last moved to, or the page the pager settled on after a user scroll; the
     * next tick advances from here.
     */
    private int currentPage;

    BannerPageChangeListener pageListener;
    private KannerClickListener clickListener;

    /**
     * When false, the runnable returns without reposting, so the loop stays stopped until
     * startAutoPlay runs again from setupPager or onAttachedToWindow.
     */
    private boolean autoPlayEnabled = true;

    private boolean autoScrollAllowed;// 进行page切换的时候不进行自动切换
    private Context context;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private ImageOptions imageOptions;
    /**
     * Used only as the delay before the first tick after startAutoPlay; later ticks use the fixed
     * delays inside the runnable.
     */
    private int interval;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * A single instance, so setupPager can unregister it before registering it and repeated
     * setImages calls never stack listeners.
     */
    private final PageChangeListener pageChangeListener = new PageChangeListener();

    public Kanner(Context context) {
        this(context, null);
    }

    public Kanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Kanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initImageOptions(context);
        initFields();
    }

    private void initFields() {
        photoViews = new ArrayList<>();
        if (showDots) {
            dotViews = new ArrayList<>();
        }
        // 2000 ms before the first auto-advance.
        interval = 2000;
    }

    public void setImagesUrl(String[] imgUrls) {
        // Must run first: it assigns viewPager and dotLayout, which the loading step and
        // setupPager both use.
        inflateLayout();
        loadImageUrls(imgUrls);
        setupPager();
    }

    public void setImagesRes(int[] imgRes) {
        inflateLayout();
        loadImageResources(imgRes);
        setupPager();
    }

    private void inflateLayout() {
        // Old pages are dropped so the list holds only the new images when the adapter is rebuilt.
        photoViews.clear();
        // The layout is inflated once; callers that clear the views first get it again.
        if (findViewById(R.id.vp) == null) {
            LayoutInflater.from(context).inflate(R.layout.kanner_layout, this, true);
        }
        viewPager = (ViewPager) findViewById(R.id.vp);

        if (showDots) {
            dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
            // Removes the previous call's dots so they do not accumulate across repeated setImages
            // calls.
            dotLayout.removeAllViews();
            dotViews.clear();
        }
    }

    public void setOnKannerClickListener(KannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void loadImageResources(final int[] imgRes) {
        // Builds one unfocused dot per resource, then highlights dot 0, then builds one
        // zoom-enabled PhotoView per resource in the same order.
        imageCount = imgRes.length;

        for (int i = 0; i < imageCount; i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, giving 10 px between neighbouring dots.
            linearLayoutParams.leftMargin = 5;
            linearLayoutParams.rightMargin = 5;
            dotView.setImageResource(R.drawable.dot_blur);

            if (showDots) {
                dotLayout.addView(dotView, linearLayoutParams);
                dotViews.add(dotView);
            }
        }

        // The count check keeps get(0) from failing on an empty array.
        if (showDots && imageCount > 0) {
            dotViews.get(0).setImageResource(R.drawable.dot_focus);
        }
        for (int i = 0; i < imageCount; i++) {
            PhotoView imageView = new PhotoView(context);
            imageView.enable();
            imageView.setScaleType(scaleType);
            imageView.setImageResource(imgRes[i]);
            photoViews.add(imageView);
        }
    }

    private void loadImageUrls(final String[] imgUrls) {
        // Same dot building as for resources, but each page also gets a click handler and is
        // filled by Glide.
        imageCount = imgUrls.length;
        for (int i = 0; i < imageCount; i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = 5;
            linearLayoutParams.rightMargin = 5;
            dotView.setImageResource(R.drawable.dot_blur);

            if (showDots) {
                dotLayout.addView(dotView, linearLayoutParams);
                dotViews.add(dotView);
            }
        }

        if (showDots && imageCount > 0) {
            dotViews.get(0).setImageResource(R.drawable.dot_focus);
        }
        for (int i = 0; i < imageCount; i++) {
            PhotoView imageView = new PhotoView(context);
            imageView.enable();
            imageView.setScaleType(scaleType);

            // clickListener is read at click time, so a listener set after loading still receives
            // clicks.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onKannerClick();
                    }
                }
            });

            // Strings starting with "http", including https URLs, are loaded through a GlideUrl
            // carrying a Cookie header from AppConfig.cookie; any other string goes to Glide
            // unchanged.
            if (imgUrls[i].startsWith("http")) {
                GlideUrl glideUrl = new GlideUrl(imgUrls[i], new LazyHeaders.Builder().addHeader("Cookie", AppConfig.cookie).build());
                // thumbnail(0.1f) has Glide show a tenth-size version while the full image loads.
                Glide.with(context).load(glideUrl).thumbnail(0.1f).into(imageView);
            } else {
                Glide.with(context).load(imgUrls[i]).thumbnail(0.1f).into(imageView);
            }
            photoViews.add(imageView);
        }
    }

    private void setupPager() {
        // A new adapter is needed each time so the pager picks up the rebuilt photoViews list.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(0);
        currentPage = 0;
        // Removing first keeps exactly one registration of the listener.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

        startAutoPlay();
    }

    private void startAutoPlay() {
        autoScrollAllowed = true;
        // Clearing any pending tick first leaves at most one queued runnable, and restarts the
        // countdown from interval.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // viewPager is null until a setImages call, so there is nothing to animate before that.
        if (viewPager != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the runnable does not keep driving the pager after the view
        // leaves the window.
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    private final Runnable autoPlayRunnable = new Runnable() {

        @Override
        public void run() {
            if (autoPlayEnabled) {
                if (autoScrollAllowed && imageCount > 0) {
                    // Cycles through 0..imageCount-1. With imageCount 3, the steps from 0 are 1,
                    // 2, then 0 again.
                    currentPage = (currentPage + 1) % imageCount;

                    // Arriving back at 0 jumps without animation.
                    if (currentPage == 0) {
                        viewPager.setCurrentItem(currentPage, false);
                        handler.postDelayed(autoPlayRunnable, 3000);
                    } else {
                        viewPager.setCurrentItem(currentPage);
                        handler.postDelayed(autoPlayRunnable, 3000);
                    }
                } else {
                    // While the user is dragging, or when there are no images, it checks again
                    // after 5000 ms instead of moving.
                    handler.postDelayed(autoPlayRunnable, 5000);
                }
            }
        }
    };

    /**
     * Handles the standard ViewPager scroll states: 1 is dragging, 2 is settling and 0 is idle.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case 1:
                    // A drag stops the timer from moving the page under the user's finger.
                    autoScrollAllowed = false;
                    break;
                case 2:
                    autoScrollAllowed = true;
                    break;
                case 0:
                    // Adopts the page the user left the pager on, so the next tick continues from
                    // it rather than from the timer's old position.
                    currentPage = viewPager.getCurrentItem();
                    autoScrollAllowed = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            if (showDots) {
                for (int i = 0; i < dotViews.size(); i++) {
                    // Each page lights the dot at its own index.
                    if (i == position) {
                        dotViews.get(i).setImageResource(R.drawable.dot_focus);
                    } else {
                        dotViews.get(i).setImageResource(R.drawable.dot_blur);
                    }
                }
            }
            if (pageListener != null) {
                // Forwards the new position after the dots are updated.
                pageListener.kannerPageChangeListener(position);
            }
        }
    }

    /**
     * Serves the prebuilt PhotoViews as pages: instantiateItem adds the view and returns it as the
     * page key, so isViewFromObject can compare by identity, and destroyItem only removes it from
     * the container while photoViews keeps it for reuse.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(photoViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void initImageOptions(Context mContext) {
        // Uses scaleType as it stands during construction and stores the result in imageOptions.
        imageOptions = new ImageOptions.Builder()
                .setCircular(false)
                .setIgnoreGif(true)
                .setImageScaleType(scaleType)
                .setLoadingDrawableId(R.drawable.takephoto_loading)
                .setFailureDrawableId(R.drawable.takephoto_loading)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        // Setting true does not restart a stopped loop by itself; that happens on the next
        // setImages call or attach.
        this.autoPlayEnabled = autoPlayAble;
    }

    public void setDotAble(boolean dotAble) {
        this.showDots = dotAble;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public int getCurrentItem() {
        // viewPager exists only after a setImages call, so this needs one first.
        return this.viewPager.getCurrentItem();
    }

    public void setKannerPageChangeListener(BannerPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void setCurrentItem(int item) {
        // Animated move; currentPage catches up when the listener sees scrolling go idle.
        viewPager.setCurrentItem(item);
    }

    public interface KannerClickListener {
        void onKannerClick();
    }
}

/*
 * Shows a swipeable pager of photos passed in through the intent's "images" extra and opens it at
 * the page given by the "ID" extra. initView first builds the shared ImageOptions, then reads the
 * list and creates black full-size ImageView pages through addPageView. Only after that does it
 * hand the page list to MyPageAdapter. The page listener stores the selected page index in
 * currentPage, which getCount and setCount read and write.
 */
package com.dorbedor.app.activity.images;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.adapter.MyPageAdapter;
import com.dorbedor.app.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_photo)
public class PhotoActivity extends BaseFragmentActivity {
    /**
     * Created on the first addPageView call, so it is still null if the loop adds no page.
     */
    private ArrayList<View> pageViews = null;

    List<PhotoModel> photos = new ArrayList<>();

    ImageOptions imageOptions;

    int currentPage = 0;
    public int max;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Must be built before the page loop, because addPageView passes these options to every
        // bind; the corner radius is 5dp converted to pixels.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.img_load_icon)
                .setFailureDrawableId(R.drawable.img_load_error)
                .setUseMemCache(true)
                .build();
        // Without the extra, photos keeps its empty initial list.
        if (getIntent().getSerializableExtra("images") != null)
            photos = (List<PhotoModel>) getIntent().getSerializableExtra("images");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageListener);

        for (int i = 0; i < photos.size() - 1; i++) {
            addPageView(photos.get(i));
        }
        viewPager.setAdapter(new MyPageAdapter(pageViews));
        // The "ID" extra picks the starting page and defaults to the first.
        viewPager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    private void addPageView(PhotoModel imageModel) {
        if (pageViews == null)
            pageViews = new ArrayList<>();
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A photo with no URL leaves its page as a plain black view.
        if (imageModel.getImageUrl() != null)
            x.image().bind(imageView, imageModel.getImageUrl(), imageOptions);
        pageViews.add(imageView);
    }


    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {


        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is tracked; scroll callbacks do nothing.
            setCount(position);

        }
    };

    /**
     * Returns the current page index, not a number of pages.
     */
    public int getCount() {
        return currentPage;
    }

    public void setCount(int count) {
        this.currentPage = count;
    }


}

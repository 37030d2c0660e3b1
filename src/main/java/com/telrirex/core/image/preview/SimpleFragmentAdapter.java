/*
 * Pager adapter that makes one full-screen ImageView per LocalMedia, loads its path through Glide,
 * and turns a tap on the page into the callback's back-press. Pages are added on instantiate and
 * removed on destroy, and each page's view is its own key.
 */
package com.telrirex.core.image.preview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** The preview's pages: one full-screen image each; a tap leaves the preview. */
public class SimpleFragmentAdapter extends PagerAdapter {

    public interface ActivityCallback {
        void onResult(List<LocalMedia> images);

        void onActivityBackPressed();
    }

    private final List<LocalMedia> images;
    private final Context context;
    private final ActivityCallback callback;

    public SimpleFragmentAdapter(List<LocalMedia> images, Context context, ActivityCallback callback) {
        this.images = images;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the media path asynchronously and tied to this context; FIT_CENTER shows the
        // whole image inside the page.
        Glide.with(context).load(images.get(position).getPath()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap on a page asks the host to leave, the same as pressing back.
                callback.onActivityBackPressed();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view added in instantiateItem, so casting it back is enough to
        // remove it.
        container.removeView((View) object);
    }
}

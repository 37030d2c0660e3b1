/*
 * Pager adapter over prepared views, where each view is also the key object for its page. Because
 * a view can have only one parent, instantiateItem detaches it before adding it. Because
 * getItemPosition always answers POSITION_NONE, the pager drops and re-adds every page on each
 * refresh.
 */
package com.dorbedor.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over prepared views, one page each. After setViews and notifyDataSetChanged every page
 * is rebuilt, so removed views disappear.
 */
public class MyPageAdapter extends PagerAdapter {

    private List<View> views;

    public MyPageAdapter(List<View> views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Adding a view that still has a parent throws, so it is first removed from its old
        // parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

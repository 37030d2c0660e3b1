package com.dorbedor.app.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of the start-up ads pager: one prepared view each.
 */
public class MyAdsStartAdapter extends MyPageAdapter {

    public MyAdsStartAdapter(List<View> pageViews) {
        super(pageViews);
    }
}

/*
 * Events a loss item row reports to its adapter: a price change by position, a child-view click
 * with an argument, and an item added or removed.
 */
package com.garnonia.loss.base.widgets;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;

public interface LossItemListener {
    void onPriceChanged(int position, double price);

    void onItemViewClick(View view, int position, Object arg);

    void onItemAdded(BaseLossListBean item);

    void onItemRemoved(BaseLossListBean baseLossListBean);
}

/*
 * Parts adapter for the base edit adapter: it creates PartItemHolder rows and new LossPartBean
 * items, and passes context, list and price listener straight to the base constructor.
 */
package com.garnonia.loss.axa.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

/**
 * 定损修改--零部件
 */

public class PartListAdapter extends BaseLossEditAdapter<LossPartBean> {

    public PartListAdapter(Context context, List<LossPartBean> list, PriceChangeListener priceChanger) {
        super(context, list, priceChanger);
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener listener) {
        return new PartItemHolder(view, listener);
    }

    /**
     * Returns a fresh, unfilled bean whenever the base adapter needs a new item; the declared
     * return type is the base bean class.
     */
    @Override
    public BaseLossListBean createNewBean() {
        return new LossPartBean();
    }

    @Override
    public String getLossType() {
        return context.getString(R.string.loss_project_edit_add_item_text, "");
    }
}

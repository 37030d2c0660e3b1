/*
 * Labour-fee adapter for the base edit adapter: it supplies ManPowerItemHolder rows and new
 * LossManPowerBean items, and hands context, list and price listener unchanged to the base
 * constructor.
 */
package com.garnonia.loss.axa.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

/**
 * 定损修改--人工费
 */

public class ManPowerListAdapter extends BaseLossEditAdapter<LossManPowerBean> {

    public ManPowerListAdapter(Context context, List<LossManPowerBean> list, PriceChangeListener priceChanger) {
        super(context, list, priceChanger);
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener listener) {
        return new ManPowerItemHolder(view, listener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        return new LossManPowerBean();
    }

    /**
     * Formats the add-item string resource with an empty argument. The parts and repair adapters
     * make the identical call, so all three return the same label.
     */
    @Override
    public String getLossType() {
        return context.getString(R.string.loss_project_edit_add_item_text, "");
    }
}

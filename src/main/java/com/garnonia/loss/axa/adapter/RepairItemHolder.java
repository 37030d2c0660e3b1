/*
 * Row holder for repair items that hides the out text, survey price and price views of the shared
 * row layout.
 */
package com.garnonia.loss.axa.adapter;

import android.view.View;

import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class RepairItemHolder extends LossItemHolder {


    public RepairItemHolder(View itemView, LossItemListener listener) {
        super(itemView, listener);
    }

    /**
     * Unlike the labour holder, this hides out_text rather than survey_text. The item itself is
     * never read; only visibility changes.
     */
    @Override
    public <T extends BaseLossListBean> void bind(T item) {
        //去掉一些默认显示内容
        setViewVisibility(R.id.out_text, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_price, View.GONE);//自修，外修价格
        setViewVisibility(R.id.loss_project_edit_item_native_price_title, View.GONE);//自修
        setViewVisibility(R.id.loss_project_edit_item_native_price, View.GONE);//自修

    }
}

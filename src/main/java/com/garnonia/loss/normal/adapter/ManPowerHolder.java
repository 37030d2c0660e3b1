/*
 * Row holder for man-power items. Its bind override does nothing, so unlike PartHolder and
 * RepairHolder it changes no shield-price views.
 */
package com.garnonia.loss.normal.adapter;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerHolder extends LossItemHolder {
    public ManPowerHolder(View view, LossItemListener lossItemListener) {
        super(view, lossItemListener);
    }

    @Override
    public <T extends BaseLossListBean> void bind(T t) {
    }
}

/*
 * Row holder for labour items that hides the survey label, the survey price and the price fields
 * whenever a row is bound.
 */
package com.garnonia.loss.ccic.adapter;

import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class ManPowerViewHolder extends LossItemHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ManPowerViewHolder(View itemView, LossItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bind(T bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1111,
                new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        // The bean is not read. The three views are set to GONE on every bind, so a recycled
        // holder stays hidden as well.
        setViewVisibility(R.id.survey_text, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_survey_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_price, View.GONE);
    }
}

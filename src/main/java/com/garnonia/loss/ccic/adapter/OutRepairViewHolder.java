/*
 * Binds one repair row of the loss list by hiding the out_text view and the survey price, unit
 * price, fee label and fee price views, so those fields never show for this row; the bean's
 * contents are not read.
 */
package com.garnonia.loss.ccic.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class OutRepairViewHolder extends LossItemHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OutRepairViewHolder(View itemView, LossItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bind(T bean) {
        // When changeQuickRedirect is set and PatchProxy reports the call as supported, the
        // replacement body runs instead and none of the views below are hidden.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 1120, new Class[]{BaseLossListBean.class}, void.class).isSupported) {
            return;
        }
        setViewVisibility(R.id.out_text,View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_survey_price,View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_fee_price, View.GONE);
        setViewVisibility(R.id.loss_project_edit_item_fee_textview,View.GONE);
    }

}

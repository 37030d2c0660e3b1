package com.garnonia.loss.ccic.adapter;

import android.view.View;

import com.hotfix.patch.IncrementalChange;
import com.hotfix.patch.PatchDispatcher;
import com.loss.resources.AppResource;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

/**
 * Row holder for out-repair items. bind only hides views and sets no text or values from the bean.
 */
public class OutRepairViewHolder extends LossItemHolder {
    public static IncrementalChange incrementalChange;

    public OutRepairViewHolder(View itemView, LossItemListener listener) {
        super(itemView, listener);
    }

    @Override
    public <T extends BaseLossListBean> void bind(T bean) {
        // When the dispatcher handles the call, the views below are left as they are.
        if (PatchDispatcher.dispatch(new Object[]{bean}, this, incrementalChange, false, 1120, new Class[]{BaseLossListBean.class}, void.class).handled) {
            return;
        }
        setViewVisibility(AppResource.Id.out_text,View.GONE);
        setViewVisibility(AppResource.Id.loss_project_edit_item_survey_price,View.GONE);
        setViewVisibility(AppResource.Id.loss_project_edit_item_price, View.GONE);
        setViewVisibility(AppResource.Id.loss_project_edit_item_fee_price, View.GONE);
        setViewVisibility(AppResource.Id.loss_project_edit_item_fee_textview,View.GONE);
    }

}

package com.garnonia.loss.ccic.adapter;

import android.content.Context;
import android.view.View;

import com.hotfix.patch.DispatchResult;
import com.hotfix.patch.IncrementalChange;
import com.hotfix.patch.PatchDispatcher;
import com.loss.resources.AppResource;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

/**
 * Edit list for "外修" items. New rows are LossRepairBean, and every row is bound by
 * OutRepairViewHolder.
 */
public class RepairItemAdapter extends BaseLossEditAdapter<LossRepairBean> {
    public static IncrementalChange incrementalChange;

    public RepairItemAdapter(Context context, List<LossRepairBean> lossList, BaseLossEditAdapter.PriceChangeListener priceChangeListener) {
        super(context, lossList, priceChangeListener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        // Each override asks the dispatcher first and returns its result when handled. The local
        // behaviour runs only otherwise.
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[0], this, incrementalChange, false, 1118, new Class[0], BaseLossListBean.class);
        if (dispatchResult.handled) {
            return (BaseLossListBean) dispatchResult.result;
        }
        return new LossRepairBean();
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener listener) {
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[]{view, listener}, this, incrementalChange, false, 1117,
                new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        if (dispatchResult.handled) {
            return (LossItemHolder) dispatchResult.result;
        }
        return new OutRepairViewHolder(view, listener);
    }

    @Override
    public String getLossType() {
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[0], this, incrementalChange, false, 1119, new Class[0], String.class);
        if (dispatchResult.handled) {
            return (String) dispatchResult.result;
        }
        // Fills the add-item string resource with "外修" as its format argument.
        return context.getString(AppResource.StringRes.loss_project_edit_add_item_text, "外修");
    }
}

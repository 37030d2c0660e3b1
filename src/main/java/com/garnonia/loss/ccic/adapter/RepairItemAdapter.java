/*
 * Supplies the repair list's specifics to BaseLossEditAdapter: a factory for empty LossRepairBean
 * items, an item holder that hides the price and fee fields, and a type label built from a string
 * resource with the text "外修". Each override first lets PatchProxy supply the return value in its
 * place.
 */
package com.garnonia.loss.ccic.adapter;

import android.content.Context;
import android.view.View;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class RepairItemAdapter extends BaseLossEditAdapter<LossRepairBean> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairItemAdapter(Context context, List<LossRepairBean> lossList, BaseLossEditAdapter.PriceChangeListener priceChangeListener) {
        super(context, lossList, priceChangeListener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        // A supported proxy result is cast and returned instead of a new LossRepairBean; the other
        // two overrides follow the same pattern with their own return types.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1118, new Class[0], BaseLossListBean.class);
        if (proxyResult.isSupported) {
            return (BaseLossListBean) proxyResult.result;
        }
        return new LossRepairBean();
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, listener}, this, changeQuickRedirect, false, 1117,
                new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        if (proxyResult.isSupported) {
            return (LossItemHolder) proxyResult.result;
        }
        // Every row of this adapter uses OutRepairViewHolder, so no row shows the price or fee
        // views.
        return new OutRepairViewHolder(view, listener);
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1119, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // "外修" is passed as the format argument of loss_project_edit_add_item_text, which places
        // it into that resource's placeholder.
        return context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }
}

/*
 * Specialises the shared editable loss-list adapter for part rows. Rows are shown through
 * PartItemViewHolder, new rows start as empty LossPartBean objects, and the add-item label is
 * formatted from a string resource.
 */
package com.garnonia.loss.ccic.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class PartAdapter extends BaseLossEditAdapter<LossPartBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PartAdapter(Context context, List<LossPartBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    public LossItemHolder createItemHolder(View contentView, LossItemListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView, listener}, this, changeQuickRedirect, false, 1112,
                new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        if (proxyResult.isSupported) {
            return (LossItemHolder) proxyResult.result;
        }

        // Each row view gets its own PartItemViewHolder, with the listener passed through
        // unchanged.
        return new PartItemViewHolder(contentView, listener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1113,
                new Class[0], BaseLossListBean.class);
        if (proxyResult.isSupported) {
            return (BaseLossListBean) proxyResult.result;
        }

        // A new row starts as an empty part bean, the element type this adapter's list holds.
        return new LossPartBean();
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1114,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Uses the same add-item text resource as ManPowerAdapter, filled with this adapter's own
        // literal so the label names the part kind.
        return context.getString(R.string.loss_project_edit_add_item_text, "配件");
    }
}

/*
 * Editable list adapter for repair rows, built the same way as PartAdapter. New rows start as
 * empty LossRepairBean objects, and each row view is wrapped in a RepairHolder. The add-item label
 * uses the shared resource with its own fixed item-type word. Each factory method asks PatchProxy
 * first and returns a supported patched result in place of the default.
 */
package com.garnonia.loss.normal.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class RepairAdapter extends BaseLossEditAdapter<LossRepairBean> {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairAdapter(Context context, List<LossRepairBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, RepairAdapter.changeQuickRedirect, false, 1202, new Class[0], BaseLossListBean.class);
        // Each unpatched call yields a new LossRepairBean, so added repair rows never share a
        // bean.
        return proxyResult.isSupported?(BaseLossListBean)proxyResult.result:new LossRepairBean();
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener lossItemListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, lossItemListener}, this, RepairAdapter.changeQuickRedirect, false, 1201, new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        // RepairHolder applies the same shield-price rule to repair rows that PartHolder applies
        // to parts.
        return proxyResult.isSupported?(LossItemHolder)proxyResult.result:new RepairHolder(view, lossItemListener);
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, RepairAdapter.changeQuickRedirect, false, 1203, new Class[0], String.class);
        // Same resource as the other two adapters; the fixed word passed as format argument is
        // what gives the repair list its own add label.
        return proxyResult.isSupported?(String)proxyResult.result:this.context.getString(R.string.loss_project_edit_add_item_text, "外修");
    }
}

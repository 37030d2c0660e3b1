/*
 * Editable list adapter for part rows. New rows start as empty LossPartBean objects, and each row
 * view is wrapped in a PartHolder, which handles the shield-price views. The add-item label comes
 * from the shared resource formatted with a fixed item-type word. Every factory method asks
 * PatchProxy first and returns a supported patched result instead of the default.
 */
package com.garnonia.loss.normal.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class PartAdapter extends BaseLossEditAdapter<LossPartBean> {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    public PartAdapter(Context context, List<LossPartBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, PartAdapter.changeQuickRedirect, false, 1198, new Class[0], BaseLossListBean.class);
        // Each unpatched call yields a new LossPartBean, so added rows never share a bean.
        return proxyResult.isSupported?(BaseLossListBean)proxyResult.result:new LossPartBean();
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener lossItemListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, lossItemListener}, this, PartAdapter.changeQuickRedirect, false, 1197, new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        // PartHolder is the holder that shows or hides shield prices per row.
        return proxyResult.isSupported?(LossItemHolder)proxyResult.result:new PartHolder(view, lossItemListener);
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, PartAdapter.changeQuickRedirect, false, 1199, new Class[0], String.class);
        // Same resource as the man-power and repair adapters; only the fixed word passed as format
        // argument differs, which sets the part list's add label.
        return proxyResult.isSupported?(String)proxyResult.result:this.context.getString(R.string.loss_project_edit_add_item_text, "配件");
    }
}

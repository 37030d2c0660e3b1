/*
 * Editable list adapter for man-power loss rows. New rows start as empty LossManPowerBean objects,
 * and each row view is wrapped in a ManPowerHolder. The add-item label is formatted from a shared
 * resource with a fixed item-type word. The three factory methods each ask PatchProxy first and
 * return a supported patched result in place of the default.
 */
package com.garnonia.loss.normal.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class ManPowerAdapter extends BaseLossEditAdapter<LossManPowerBean> {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    public ManPowerAdapter(Context context, List<LossManPowerBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[0], this, ManPowerAdapter.changeQuickRedirect, false, 1195, new Class[0], BaseLossListBean.class);
        // Each unpatched call returns a new bean, so two added rows never share one object.
        return proxyResult.isSupported?(BaseLossListBean)proxyResult.result:new LossManPowerBean();
    }

    @Override
    public LossItemHolder createItemHolder(View view, LossItemListener lossItemListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, lossItemListener}, this, ManPowerAdapter.changeQuickRedirect, false, 1194, new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        // A new ManPowerHolder is built for every view passed in, sharing the given item listener.
        return proxyResult.isSupported?(LossItemHolder)proxyResult.result:new ManPowerHolder(view, lossItemListener);
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, ManPowerAdapter.changeQuickRedirect, false, 1196, new Class[0], String.class);
        // The fixed word is passed as the format argument of loss_project_edit_add_item_text.
        // PartAdapter and RepairAdapter pass their own words to the same resource, which gives
        // each list its own add label.
        return proxyResult.isSupported?(String)proxyResult.result:this.context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }
}

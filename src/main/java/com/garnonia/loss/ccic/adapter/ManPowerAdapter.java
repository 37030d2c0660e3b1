/*
 * Specialises the shared editable loss-list adapter for labour rows. Each row is shown through a
 * ManPowerViewHolder, new rows start as LossManPowerBean objects, and the add-item label is a
 * formatted string resource.
 */
package com.garnonia.loss.ccic.adapter;

import android.content.Context;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

import java.util.List;

public class ManPowerAdapter extends BaseLossEditAdapter<LossManPowerBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list and the listener go unchanged to the base adapter.
     */
    public ManPowerAdapter(Context context, List<LossManPowerBean> list, PriceChangeListener priceChangeListener) {
        super(context, list, priceChangeListener);
    }

    @Override
    public LossItemHolder createItemHolder(View contentView, LossItemListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentView, listener}, this, changeQuickRedirect, false, 1108,
                new Class[]{View.class, LossItemListener.class}, LossItemHolder.class);
        if (proxyResult.isSupported) {
            return (LossItemHolder) proxyResult.result;
        }

        // This holder hides the price views on bind, so labour rows in this flavour show no
        // prices.
        return new ManPowerViewHolder(contentView, listener);
    }

    @Override
    public BaseLossListBean createNewBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1109,
                new Class[0], BaseLossListBean.class);
        if (proxyResult.isSupported) {
            return (BaseLossListBean) proxyResult.result;
        }
        return new LossManPowerBean();
    }

    @Override
    public String getLossType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1110,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The fixed literal is the format argument inserted into the add-item text resource.
        // PartAdapter uses the same resource with its own literal.
        return context.getString(R.string.loss_project_edit_add_item_text, "工时");
    }
}

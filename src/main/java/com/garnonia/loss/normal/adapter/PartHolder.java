/*
 * Binds the shield-price area of a part row. The shield label and price views are hidden for
 * custom items, or when shield price display is off for the item. Otherwise both views are shown
 * and the price view gets the item's distant shield price.
 */
package com.garnonia.loss.normal.adapter;

import android.view.View;
import android.widget.TextView;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.widgets.LossItemListener;
import com.garnonia.loss.base.widgets.adapter.LossItemHolder;

public class PartHolder extends LossItemHolder {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T extends BaseLossListBean> void bind(T t) {
        if(PatchProxy.proxy(new Object[]{t}, this, PartHolder.changeQuickRedirect, false, 1200, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either condition hides the views. Example: a custom item with display on still hides
        // them, and only a non-custom item with display on shows the price. Both views are set in
        // both branches, so the outcome does not depend on what an earlier bind left.
        if(ValueUtils.isYesFlag(t.getIsCustom()) || !t.isDistantShieldShowPrice()) {
            this.setViewVisibility(R.id.shield_textview, View.GONE);
            this.setViewVisibility(R.id.shield_price, View.GONE);
        } else {
            this.setViewVisibility(R.id.shield_textview, View.VISIBLE);
            this.setViewVisibility(R.id.shield_price, View.VISIBLE);
            this.setViewText((TextView)this.findView(R.id.shield_price), t.getDistantShieldPrice());
        }

    }

    public PartHolder(View view, LossItemListener lossItemListener) {
        super(view, lossItemListener);
    }
}

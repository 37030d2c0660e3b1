/*
 * Shows a loss list entry in a selection list by writing its loss name into a single text view.
 * Clicks are reported through the inherited RecyclerViewHolder listener.
 */
package com.garnonia.loss.base.widgets.holder;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.R;

public class SelectProjectHolder extends RecyclerViewHolder<BaseLossListBean> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameView;

    public SelectProjectHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_select_project_name);
    }

    @Override
    public void bindData(BaseLossListBean data) {

        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1049, new Class[]{BaseLossListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // data must be non-null, because getLossName is called on it without a check.
        nameView.setText(data.getLossName());
    }
}

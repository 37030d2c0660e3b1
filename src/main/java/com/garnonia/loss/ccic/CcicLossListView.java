/*
 * Supplies the loss-list fragment's three row adapters, for parts, labour and repair items. Each
 * is built over the given list, with this fragment passed as the price-change listener. The
 * fragment creates no presenter of its own.
 */
package com.garnonia.loss.ccic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossInfoFragment;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.ccic.adapter.ManPowerAdapter;
import com.garnonia.loss.ccic.adapter.PartAdapter;
import com.garnonia.loss.ccic.adapter.RepairItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CcicLossListView extends BaseLossInfoFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseLossEditAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1086,
                new Class[]{List.class}, BaseLossEditAdapter.class);
        if (proxyResult.isSupported) {
            return (BaseLossEditAdapter) proxyResult.result;
        }

        // A null list becomes a new empty list, so the adapter always has a list to hold rows. The
        // other two factories use the same guard.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Passing this as the listener ties the adapter's price callbacks to this fragment.
        return new PartAdapter(getContext(), list, this);
    }

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        // Returning null means this fragment has no presenter of its own.
        return null;
    }

    @Override
    public BaseLossEditAdapter<LossManPowerBean> createManPowerAdapter(List<LossManPowerBean> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1087,
                new Class[]{List.class}, BaseLossEditAdapter.class);
        if (proxyResult.isSupported) {
            return (BaseLossEditAdapter) proxyResult.result;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return new ManPowerAdapter(getContext(), list, this);

    }

    @Override
    public BaseLossEditAdapter<LossRepairBean> createRepairAdapter(List<LossRepairBean> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1088,
                new Class[]{List.class}, BaseLossEditAdapter.class);
        if (proxyResult.isSupported) {
            return (BaseLossEditAdapter) proxyResult.result;
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return new RepairItemAdapter(getContext(), list, this);
    }
}

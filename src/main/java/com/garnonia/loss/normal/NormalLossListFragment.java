/*
 * Builds the three editable list adapters of the normal loss list: parts, man-power and repair
 * rows each get their own BaseLossEditAdapter subclass. The fragment itself is handed to each
 * adapter as its price-change listener. Each factory first asks PatchProxy and returns a supported
 * patched result as is. Otherwise, a null list from the caller is replaced by a new empty
 * ArrayList, so the unpatched adapters never start with a null list.
 */
package com.garnonia.loss.normal;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossInfoFragment;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;
import com.garnonia.loss.normal.adapter.ManPowerAdapter;
import com.garnonia.loss.normal.adapter.PartAdapter;
import com.garnonia.loss.normal.adapter.RepairAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalLossListFragment extends BaseLossInfoFragment {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public BaseLossEditAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> parts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[] {parts}, this, NormalLossListFragment.changeQuickRedirect, false, 1183, new Class[] {List.class}, BaseLossEditAdapter.class);
        if(proxyResult.isSupported) {
            return (BaseLossEditAdapter)proxyResult.result;
        } else {
            // Example: createPartsAdapter(null) yields a PartAdapter over a fresh empty list,
            // while a non-null list is handed to the adapter unchanged.
            if(parts == null) {
                parts = new ArrayList<>();
            }

            // The fragment acts as the adapter's PriceChangeListener, so price edits in part rows
            // are reported back to it.
            return new PartAdapter(this.getContext(), parts, this);
        }
    }

    @Override
    public BaseLossEditAdapter<LossManPowerBean> createManPowerAdapter(List<LossManPowerBean> manpowers) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {manpowers},
                this, NormalLossListFragment.changeQuickRedirect, false, 1184, new Class[] {List.class}, BaseLossEditAdapter.class);
        if(proxyResult.isSupported) {
            return (BaseLossEditAdapter)proxyResult.result;
        } else {
            // Same null rule as for parts: null becomes a new empty list before the
            // ManPowerAdapter is built.
            if(manpowers == null) {
                manpowers = new ArrayList<>();
            }

            // The fragment is again the PriceChangeListener, now for man-power rows.
            return new ManPowerAdapter(this.getContext(), manpowers, this);
        }
    }

    @Override
    public BaseLossEditAdapter<LossRepairBean> createRepairAdapter(List<LossRepairBean> repairs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[] {repairs}, this, NormalLossListFragment.changeQuickRedirect, false, 1185, new Class[] {List.class}, BaseLossEditAdapter.class);
        if(proxyResult.isSupported) {
            return (BaseLossEditAdapter)proxyResult.result;
        } else {
            // Same null rule for repairs; a null list becomes a new empty ArrayList.
            if(repairs == null) {
                repairs = new ArrayList<>();
            }

            // The fragment is the PriceChangeListener for repair rows too, so all three adapters
            // report to one listener.
            return new RepairAdapter(this.getContext(), repairs, this);
        }
    }
}

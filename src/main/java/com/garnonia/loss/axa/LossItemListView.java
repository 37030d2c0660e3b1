/*
 * Supplies the parts, labour and repair list adapters that the base loss-info screen asks for.
 * Each adapter is built over the given list, with this fragment passed as its price-change
 * listener, and this class creates no presenter.
 */
package com.garnonia.loss.axa;

import com.garnonia.loss.axa.adapter.ManPowerListAdapter;
import com.garnonia.loss.axa.adapter.PartListAdapter;
import com.garnonia.loss.axa.adapter.RepairListAdapter;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.lossinfo.view.BaseLossInfoFragment;
import com.garnonia.loss.base.mvpbase.MvpContract;
import com.garnonia.loss.base.widgets.adapter.BaseLossEditAdapter;

import java.util.ArrayList;
import java.util.List;

public class LossItemListView extends BaseLossInfoFragment {

    @Override
    public BaseLossEditAdapter<LossPartBean> createPartsAdapter(List<LossPartBean> list) {
        // A null list becomes a new empty ArrayList, so none of the three adapters is ever handed
        // null. The same guard is repeated in the other two factories.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Passing this as the third argument is what the adapter constructors take as their
        // PriceChangeListener.
        return new PartListAdapter(getContext(), list, this);
    }

    @Override
    public BaseLossEditAdapter<LossManPowerBean> createManPowerAdapter(List<LossManPowerBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        return new ManPowerListAdapter(getContext(), list, this);
    }

    @Override
    public BaseLossEditAdapter<LossRepairBean> createRepairAdapter(List<LossRepairBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        return new RepairListAdapter(getContext(), list, this);
    }


    @Override
    public MvpContract.MvpPresenter createPresenter() {
        return null;
    }
}

/*
 * Runs the normal loss flow and only swaps the loss-info fragment. A fragment the manager already
 * holds under BaseLossInfoFragment.TAG is reused, otherwise a LossItemListView is created.
 */
package com.garnonia.loss.axa;

import android.support.v4.app.FragmentManager;

import com.garnonia.loss.base.lossinfo.view.BaseLossInfoFragment;
import com.garnonia.loss.normal.NormalLossActivity;

/**
 * AXA 定损：同普通流程，定损项目列表使用 AXA 的列表
 */
public class AxaLossActivity extends NormalLossActivity {

    @Override
    public BaseLossInfoFragment createLossFragment(FragmentManager fragmentManager) {
        // Stores into the inherited lossFragment field as well as returning it.
        lossFragment = (BaseLossInfoFragment) fragmentManager.findFragmentByTag(BaseLossInfoFragment.TAG);
        if (lossFragment == null) {
            lossFragment = new LossItemListView();
        }
        return lossFragment;
    }
}

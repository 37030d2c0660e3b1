package com.garnonia.loss.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.res.AppResource;
import com.hotfix.patch.DispatchResult;
import com.hotfix.patch.IncrementalChange;
import com.hotfix.patch.PatchDispatcher;
import com.garnonia.loss.base.platform.view.ChoicePartsDetailFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPopupWindow;

/**
 * Part detail fragment for the normal flow. It turns on the shield price in the popup and prices
 * in the list.
 */
public class NormalPlateformFragment extends ChoicePartsDetailFragment {
    // Redirect for patched methods, handed to PatchDispatcher on every call
    public static IncrementalChange incrementalChange;

    @Override
    public void configurePopWindow(FitsPopupWindow popupWindow) {
        // When a patch is supported the whole body is skipped, so showShieldPrice is not called.
        if(PatchDispatcher.dispatch(new Object[]{popupWindow}, this, NormalPlateformFragment.incrementalChange, false, 1180, new Class[]{FitsPopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        popupWindow.showShieldPrice();
    }

    @Override
    public String[] getPopupOptions() {
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[0], this, NormalPlateformFragment.incrementalChange, false, 1178, new Class[0], String[].class);
        // Option labels come from the priceName array resource unless a patch supplies them.
        return dispatchResult.isSupported?(String[])dispatchResult.result:this.getResources().getStringArray(AppResource.array.priceName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DispatchResult dispatchResult = PatchDispatcher.dispatch(new Object[]{inflater, container, savedInstanceState}, this, NormalPlateformFragment.incrementalChange, false, 1179, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if(dispatchResult.isSupported) {
            return (View)dispatchResult.result;
        } else {
            // The base view is built first. The adapter may still be null afterwards, and in that
            // case the price flag is simply not set.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if(this.adapter != null) {
                this.adapter.setShowPrice(true);
            }

            return view;
        }
    }
}

/*
 * Customises the parts-detail screen for the normal flow so that shield prices are shown. The
 * popup window is told to show them each time it is configured, and the list adapter is told once
 * the base view has been created. Popup options come from the priceName string array. Each method
 * asks PatchProxy first, and a supported result replaces the rest of the body.
 */
package com.garnonia.loss.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.platform.view.ChoicePartsDetailFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPopupWindow;

public class NormalPlateformFragment extends ChoicePartsDetailFragment {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void configurePopWindow(FitsPopupWindow popupWindow) {
        if(PatchProxy.proxy(new Object[]{popupWindow}, this, NormalPlateformFragment.changeQuickRedirect, false, 1180, new Class[]{FitsPopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on every configuration, so each popup passed in is switched to show the shield
        // price.
        popupWindow.showShieldPrice();
    }

    @Override
    public String[] getPopupOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, NormalPlateformFragment.changeQuickRedirect, false, 1178, new Class[0], String[].class);
        // Without a patch, the options are read from the priceName resource again on each call.
        return proxyResult.isSupported?(String[])proxyResult.result:this.getResources().getStringArray(R.array.priceName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, NormalPlateformFragment.changeQuickRedirect, false, 1179, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if(proxyResult.isSupported) {
            return (View)proxyResult.result;
        } else {
            // The base view is created before the adapter is checked. If adapter is still null at
            // that point, the flag is skipped without error and the base view is returned
            // unchanged.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            if(this.adapter != null) {
                this.adapter.setShowShieldPrice(true);
            }

            return view;
        }
    }
}

/*
 * Subclass of ChoicePartsDetailFragment that takes its price-name popup options from the
 * R.array.priceName_ccic string array and leaves the popup window unconfigured.
 * CcicPlateformActivity passes an instance to ChoicePartsDetailFragment.newInstance when it builds
 * its detail fragment.
 */
package com.garnonia.loss.ccic.plateform;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.platform.view.ChoicePartsDetailFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPopupWindow;

public class CcicPriceNameProvider extends ChoicePartsDetailFragment {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void configurePopWindow(FitsPopupWindow fitsPopupWindow) {
    }

    /**
     * 取价格名称对应名称
     */
    @Override
    public String[] getPopupOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1169, new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Fragment.getResources requires the fragment to be attached to a context, so this must
        // not be called before attach.
        return getResources().getStringArray(R.array.priceName_ccic);
    }
}

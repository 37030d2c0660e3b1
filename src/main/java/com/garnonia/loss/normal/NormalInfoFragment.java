/*
 * Supplies the info form for the normal loss flow. The company field is required, category names
 * come from a string-array resource, and part names come from a shared constant array. A click on
 * the company field does one of three things: it opens the search, shows a change-tip toast, or
 * shows the cache dialog. Which one depends on global flags in Constants and on the state of the
 * hosting BaseLossActivity.
 */
package com.garnonia.loss.normal;

import android.text.TextUtils;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.utils.Constants;

public class NormalInfoFragment extends BaseInfoFragment {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initData() {
    }

    @Override
    public boolean isCompanyRequired() {
        return true;
    }

    @Override
    public String[] getCategoryNames() {
        // A supported patch result replaces the lookup; otherwise the names are read from the
        // PriceTypeArray resource again on each call.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, NormalInfoFragment.changeQuickRedirect, false, 1182, new Class[0], String[].class);
        return proxyResult.isSupported?(String[])proxyResult.result:this.getResources().getStringArray(R.array.PriceTypeArray);
    }

    @Override
    public String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    public void onCompanyClick() {
        if(PatchProxy.proxy(new Object[0], this, NormalInfoFragment.changeQuickRedirect, false, 1181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A flag exactly equal to "Y" blocks any change, so only the tip is shown. Because equals
        // is called on the literal, a null flag is harmless and falls to the else branch.
        if("Y".equals(Constants.ISLOSSHIS)) {
            this.showMessageRes(R.string.loss_toast_change_tips);
        } else {
            BaseLossActivity activity = (BaseLossActivity)this.getActivity();
            // The search opens directly unless all three hold: the activity exists, it has several
            // items, and a model value is already set. Example: with a single item the search
            // opens even when a model is chosen; with two items and a model it goes to the inner
            // check instead.
            if(activity != null && activity.hasMultipleItems() && !TextUtils.isEmpty(this.modelItem.getValue())) {
                // Within that case, the cache dialog appears only when garage change is enabled
                // and no item is locked; any other combination shows the same tip as above.
                if("Y".equals(Constants.CHANGEGARAGE) && !"Y".equals(Constants.ISLOSSHIS) && !activity.hasLockedItem()) {
                    this.showCacheDialog();
                } else {
                    this.showMessageRes(R.string.loss_toast_change_tips);
                }

            } else {
                this.openSearch();
            }
        }
    }
}

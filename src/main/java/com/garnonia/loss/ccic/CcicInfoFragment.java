/*
 * Fills in the base info fragment for this flavour. Category names come from a string array
 * resource and part names from a shared constant. The company field is optional and locked, and a
 * tap on it shows a warning, offers the cached-data dialog or opens the search. Each patched
 * method first asks PatchProxy; when the call is reported as supported, the patched result is
 * returned and the body below is skipped.
 */
package com.garnonia.loss.ccic;

import android.text.TextUtils;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.utils.Constants;

public class CcicInfoFragment extends BaseInfoFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String[] getCategoryNames() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1083,
                new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        return getResources().getStringArray(R.array.PriceTypeArray_ccic);
    }

    @Override
    public boolean isCompanyRequired() {
        return false;
    }

    @Override
    public String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    public void onCompanyClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1084, new Class[0], void.class).isSupported) {
            return;
        }
        // Decision order: if ISLOSSHIS is "Y", the warning is shown. Otherwise, a multi-item
        // activity with a non-empty model value shows the cache dialog when CHANGEGARAGE is "Y"
        // and the warning when it is not. Every other case opens the search, including a detached
        // fragment where getActivity() is null.
        if ("Y".equals(Constants.ISLOSSHIS)) {
            showMessageRes(R.string.loss_toast_change_tips);
        } else {
            BaseLossActivity activity = (BaseLossActivity) getActivity();
            if (activity != null && activity.hasMultipleItems() && !TextUtils.isEmpty(modelItem.getValue())) {
                if ("Y".equals(Constants.CHANGEGARAGE) && !"Y".equals(Constants.ISLOSSHIS)) {
                    showCacheDialog();
                } else {
                    showMessageRes(R.string.loss_toast_change_tips);
                }
            } else
                openSearch();
        }

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1085, new Class[0], void.class).isSupported) {
            return;
        }

        // The area value is blanked, and both area and company are made read-only and inactive, so
        // neither can be edited here after initData.
        infoLayout.setVisibility(View.VISIBLE);
        areaItem.setValueEnabled(false, false);
        areaItem.setValue("");
        companyItem.setValueEnabled(false, false);
        areaItem.setActive(false);
        companyItem.setActive(false);
    }

}

/*
 * Binds the normal loss flow into the shared loss screen. Info and list fragments are reused from
 * the fragment manager when already present, and a new one is built only otherwise.
 * prepareInfoPage and prepareListPage switch one bottom button and one list view between two
 * states, so each undoes part of what the other sets. The list adapter is set to show amounts, and
 * the activity listens for clicks on the cache view.
 */
package com.garnonia.loss.normal;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.lossinfo.LossDetailsContract;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.lossinfo.view.BaseLossInfoFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;

/**
 * Loss screen for the normal flow. It supplies the info and loss-list fragments, the platform
 * screen class and the part code list to BaseLossActivity. Each patchable method first asks
 * PatchProxy, and a supported result replaces the whole body.
 */
public class NormalLossActivity extends BaseLossActivity {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseInfoFragment createInfoFragment(FragmentManager fragmentManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[] {fragmentManager}, this, NormalLossActivity.changeQuickRedirect, false, 1189, new Class[] {FragmentManager.class}, BaseInfoFragment.class);
        if(proxyResult.isSupported) {
            return (BaseInfoFragment)proxyResult.result;
        } else {
            // The tag lookup reuses a fragment already attached under BaseInfoFragment.TAG, for
            // example after the activity is recreated, instead of building a second one. The
            // result is also kept in infoFragment so the base class sees the same instance that is
            // returned.
            this.infoFragment = (BaseInfoFragment)fragmentManager.findFragmentByTag(BaseInfoFragment.TAG);
            if(this.infoFragment == null) {
                this.infoFragment = new NormalInfoFragment();
            }

            return this.infoFragment;
        }
    }

    @Override
    public void prepareListPage() {
        if(PatchProxy.proxy(new Object[0], this, NormalLossActivity.changeQuickRedirect, false, 1187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Switches to the list page: the button gets the send label, offerLayout shows and the
        // info list hides. prepareInfoPage restores the list and label but leaves offerLayout as
        // set here.
        this.nextText.setText(this.getString(R.string.loss_send_text));
        this.offerLayout.setVisibility(View.VISIBLE);
        this.infoListView.setVisibility(View.GONE);
    }

    @Override
    public void requestCacheLoss(RequestCacheBean bean, LossDetailsContract.LossDetailsRemotePresenter step) {
    }

    @Override
    public void requestPictureLoss(RequestGbdPictureLoss loss, LossDetailsContract.LossDetailsRemotePresenter step) {
    }

    @Override
    public void requestInitLoss(RequestInitLoss loss, LossDetailsContract.LossDetailsRemotePresenter step) {
    }

    @Override
    public void prepareMultiDiscountRequest(RequestMultiDiscount.RequestMultiDiscountInternal internal, LossDetailsContract.LossDetailsRemotePresenter step) {
    }

    @Override
    public void bindListAdapter(NaviAdapter adapter) {
        if(PatchProxy.proxy(new Object[]{adapter}, this, NormalLossActivity.changeQuickRedirect, false, 1192, new Class[]{NaviAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows in this flow display their amounts.
        adapter.setShowAmount(true);
    }

    @Override
    public BaseLossInfoFragment createLossFragment(FragmentManager fragmentManager) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[] {fragmentManager}, this, NormalLossActivity.changeQuickRedirect, false, 1190, new Class[] {FragmentManager.class}, BaseLossInfoFragment.class);
        if(proxyResult.isSupported) {
            return (BaseLossInfoFragment)proxyResult.result;
        } else {
            // Same reuse rule as createInfoFragment, keyed on BaseLossInfoFragment.TAG; a
            // NormalLossListFragment is created only when nothing is attached under that tag.
            this.lossFragment = (BaseLossInfoFragment)fragmentManager.findFragmentByTag(BaseLossInfoFragment.TAG);
            if(this.lossFragment == null) {
                this.lossFragment = new NormalLossListFragment();
            }

            return this.lossFragment;
        }
    }

    @Override
    public boolean isCheckingCode() {
        return false;
    }

    @Override
    public void clearFitStands() {
    }

    @Override
    public void prepareInfoPage() {
        if(PatchProxy.proxy(new Object[0], this, NormalLossActivity.changeQuickRedirect, false, 1188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With aiEnabled, enableAiMode sets the AI label again.
        // Otherwise the label switches to the next text.
        this.infoListView.setVisibility(View.VISIBLE);
        if(this.aiEnabled) {
            this.enableAiMode();
        } else {
            this.nextText.setText(this.getString(R.string.loss_next_text));
        }
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    public String getReaffirmMessageArg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, NormalLossActivity.changeQuickRedirect, false, 1191, new Class[0], String.class);
        // Without a patch this falls back to the same send label that prepareListPage puts
        // on the button.
        return proxyResult.isSupported?(String)proxyResult.result:this.getString(R.string.loss_send_text);
    }

    @Override
    public Class<? extends PlateformActivity> getPlatformActivityClass() {
        // Ties this flow to NormalPlateformActivity, whose detail fragment is the normal-flow
        // variant.
        return NormalPlateformActivity.class;
    }

    @Override
    public boolean isLockedLoss() {
        return true;
    }

    @Override
    public String[] getPartNames() {
        // Returns the same shared array as NormalInfoFragment.getPartNames, so both screens work
        // from one part list.
        return Constants.LOASS_PART_DATA;
    }

    @Override
    public void initContentLayout(View contentView) {
        if(PatchProxy.proxy(new Object[]{contentView}, this, NormalLossActivity.changeQuickRedirect, false, 1186, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs first, then the activity registers itself as cacheView's click
        // listener, so taps on that view reach this activity's onClick.
        super.initContentLayout(contentView);
        this.cacheView.setOnClickListener(this);
    }
}

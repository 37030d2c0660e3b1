/*
 * Adapts the shared loss-editing activity to this flavour. It supplies its own info and loss-list
 * fragments and copies the presenter step's custom rule onto each request bean it is handed. It
 * hides amounts in the navigation list and swaps the bottom button label between the info page and
 * the list page. Taps on the next button and on the info list must pass a presenter readiness
 * check and a brand check before the base click handling runs. The infoFragment and lossFragment
 * fields set by the two factory methods are read later by onActivityResult, onClick and
 * clearFitStands, so those factories must run first.
 */
package com.garnonia.loss.ccic;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.BaseLossListBean;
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
import com.garnonia.loss.ccic.plateform.CcicPlateformActivity;

import java.util.List;

public class CcicLossActivity extends BaseLossActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public BaseInfoFragment createInfoFragment(FragmentManager fm) {
        // Reuses a fragment the FragmentManager already holds under the base tag, such as one
        // restored after recreation. A new CcicInfoFragment is built only when none is found, and
        // the result is also kept in infoFragment.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 1092,
                new Class[]{FragmentManager.class}, BaseInfoFragment.class);
        if (proxyResult.isSupported) {
            return (BaseInfoFragment) proxyResult.result;
        }

        infoFragment = (BaseInfoFragment) fm.findFragmentByTag(BaseInfoFragment.TAG);
        if (infoFragment == null)
            infoFragment = new CcicInfoFragment();
        return infoFragment;
    }

    @Override
    public void prepareListPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1090, new Class[0], void.class).isSupported) {
            return;
        }

        // On the list page the button shows the finish label and the info list is hidden;
        // prepareInfoPage undoes both.
        nextText.setText(getString(R.string.ccic_finish_loss));
        infoListView.setVisibility(View.GONE);
    }

    @Override
    public void requestCacheLoss(RequestCacheBean bean, LossDetailsContract.LossDetailsRemotePresenter step) {

        if (PatchProxy.proxy(new Object[]{bean, step}, this, changeQuickRedirect, false, 1097,
                new Class[]{RequestCacheBean.class, LossDetailsContract.LossDetailsRemotePresenter.class}, void.class).isSupported) {
            return;
        }
        // The custom rule is copied before the list is trimmed; the picture, init and
        // multi-discount requests below get the same copy and nothing else.
        bean.setOuterGarageRuleCustom(step.getCustomRule());

        List<BaseLossListBean> list = bean.getLossDetailList();
        // Rows whose exposure type is anything but LOSS_ADD have their amount and count set to
        // null before caching, so only added rows carry them. For example, with one LOSS_ADD row
        // and one row of another type, only the second row is cleared. A null list is left as it
        // is.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BaseLossListBean temp = list.get(i);
                if (temp.getExpose_type() != BaseLossListBean.LOSS_ADD) {
                    temp.setLossAmount(null);
                    temp.setLossCount(null);
                }
            }
        }

    }


    @Override
    public void requestPictureLoss(RequestGbdPictureLoss bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        if (PatchProxy.proxy(new Object[]{bean, step}, this, changeQuickRedirect, false, 1099,
                new Class[]{RequestGbdPictureLoss.class, LossDetailsContract.LossDetailsRemotePresenter.class}, void.class).isSupported) {
            return;
        }

        bean.setOuterGarageRuleCustom(step.getCustomRule());
    }

    @Override
    public void requestInitLoss(RequestInitLoss bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        if (PatchProxy.proxy(new Object[]{bean, step}, this, changeQuickRedirect, false, 1098,
                new Class[]{RequestInitLoss.class, LossDetailsContract.LossDetailsRemotePresenter.class}, void.class).isSupported) {
            return;
        }

        bean.setOuterGarageRuleCustom(step.getCustomRule());
    }


    @Override
    public void prepareMultiDiscountRequest(RequestMultiDiscount.RequestMultiDiscountInternal bean, LossDetailsContract.LossDetailsRemotePresenter step) {
        if (PatchProxy.proxy(new Object[]{bean, step}, this, changeQuickRedirect, false, 1096,
                new Class[]{RequestMultiDiscount.RequestMultiDiscountInternal.class,
                        LossDetailsContract.LossDetailsRemotePresenter.class}, void.class).isSupported) {
            return;
        }

        bean.setOuterGarageRuleCustom(step.getCustomRule());

    }


    @Override
    public void bindListAdapter(NaviAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1102,
                new Class[]{NaviAdapter.class}, void.class).isSupported) {
            return;
        }
        // Rows in the navigation list are shown without amounts.
        adapter.setShowAmount(false);
    }

    @Override
    public BaseLossInfoFragment createLossFragment(FragmentManager fm) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 1093,
                new Class[]{FragmentManager.class}, BaseLossInfoFragment.class);
        if (proxyResult.isSupported) {
            return (BaseLossInfoFragment) proxyResult.result;
        }

        // Uses the same tag lookup as createInfoFragment. A new CcicLossListView is built only
        // when the manager holds none, and the result is kept in lossFragment.
        lossFragment = (BaseLossInfoFragment) fm.findFragmentByTag(BaseLossInfoFragment.TAG);
        if (lossFragment == null)
            lossFragment = new CcicLossListView();
        return lossFragment;
    }

    @Override
    public void prepareInfoPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1091, new Class[0], void.class).isSupported) {
            return;
        }
        // Brings back the info list that prepareListPage hid.
        infoListView.setVisibility(View.VISIBLE);
        // With AI enabled, enableAiMode sets the AI label again.
        // Otherwise the label is reset to the next text.
        if (aiEnabled) {
            enableAiMode();
        } else {
            nextText.setText(getString(R.string.ccic_loss_next));
        }
    }

    @Override
    public String getReaffirmMessageArg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1094,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(R.string.loss_send_text);
    }

    @Override
    public Class<? extends PlateformActivity> getPlatformActivityClass() {
        return CcicPlateformActivity.class;
    }

    @Override
    public boolean isLockedLoss() {
        return false;
    }

    @Override
    public String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    public boolean isCheckingCode() {
        return true;
    }

    @Override
    public void clearFitStands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1095, new Class[0], void.class).isSupported) {
            return;
        }
        // lossFragment is set only once createLossFragment has run, so before that this call does
        // nothing.
        if (lossFragment != null)
            lossFragment.clearAllFitStands();
    }


    @Override
    public boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    public void initContentLayout(View mContentView) {
        if (PatchProxy.proxy(new Object[]{mContentView}, this, changeQuickRedirect, false, 1089,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Base setup runs first. Then taps on cacheView are routed to this activity's onClick, and
        // the button starts with the next label.
        super.initContentLayout(mContentView);

        cacheView.setOnClickListener(this);
        nextText.setText(getString(R.string.ccic_loss_next));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1100,
                new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }

        // The base result handling always runs. For request code 111 the info fragment then
        // redraws its state and summary, which relies on createInfoFragment having set
        // infoFragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            infoFragment.updateViewState();
            infoFragment.refreshSummary();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1101,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // The next button and the info list share the same two checks. Nothing happens until the
        // presenter is ready, and a custom brand stops the click with an error message. The base
        // handler runs only when both checks pass, or for any other view.
        if (v.getId() == R.id.loss_next) {

            if (!((LossDetailsContract.LossDetailsPresenter) presenter).isReady())
                return;

            if (infoFragment.isCustomBrand()) {
                showError("请输入车辆品牌");
                return;
            }

        } else if (v.getId() == R.id.loss_info_list) {
            if (!((LossDetailsContract.LossDetailsPresenter) presenter).isReady())
                return;

            if (infoFragment.isCustomBrand()) {
                showError("请输入车辆品牌");
                return;
            }

        }
        super.onClick(v);
    }

}

/*
 * Specialises PlateformActivity. It supplies a detail fragment built with CcicPriceNameProvider,
 * reports false for shield display and for manpower submission, and does nothing with fits or
 * outer-repair lists. Its five request hooks each copy lossDataSource.getCustomRule() into the
 * request object passed in and change nothing else on it. initViews and onClick defer to the base
 * class after the PatchProxy check.
 */
package com.garnonia.loss.ccic.plateform;

import android.view.View;

import com.garnonia.loss.R;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.request.RequestPartCarry;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryDTO;
import com.garnonia.loss.base.bean.request.RequestSearchCarLossDetailQueryManPowerDTO;
import com.garnonia.loss.base.bean.response.ResponseChoiceFits;
import com.garnonia.loss.base.bean.response.ResponseChoiceOuter;
import com.garnonia.loss.base.platform.LossContract;
import com.garnonia.loss.base.platform.view.ChoicePartsDetailFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;

import java.util.List;

public class CcicPlateformActivity extends PlateformActivity {

    /**
     * Static hook consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public ChoicePartsDetailFragment createDetailFragment(LossDetails mLossDetails) {
        // Every override first offers the call to PatchProxy. When the result reports
        // isSupported, that result replaces the body below; for void methods the body is simply
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mLossDetails}, this, changeQuickRedirect, false, 1173, new Class[]{LossDetails.class}, ChoicePartsDetailFragment.class);
        if (proxyResult.isSupported) {
            return (ChoicePartsDetailFragment) proxyResult.result;
        }
        // The CcicPriceNameProvider passed here supplies the popup price names from
        // R.array.priceName_ccic.
        return ChoicePartsDetailFragment.newInstance(mLossDetails, new CcicPriceNameProvider());
    }

    @Override
    public boolean isShowShield() {
        // Fixed to false whatever loss is being edited.
        return false;
    }

    @Override
    public void showFits(List<ResponseChoiceFits> showFitsList) {

    }

    @Override
    public boolean canSubmitManPower() {
        // Fixed to false, like isShowShield.
        return false;
    }

    @Override
    public void showOuterRepairs(List<ResponseChoiceOuter> responseChoiceOuters) {

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All view setup is inherited; this override only adds the proxy check in front of it.
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1175, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Click handling comes from super.onClick.
        super.onClick(v);
        v.getId();
        int lossInfoList = R.id.loss_info_list;
    }

    @Override
    public void loadManpowerInfo(RequestCarLossDetailQueryManPowerDTO requestCarLossDetailQueryManPowerDTO, LossContract.LossDataSource lossDataSource) {
        if (PatchProxy.proxy(new Object[]{requestCarLossDetailQueryManPowerDTO, lossDataSource}, this, changeQuickRedirect, false, 1176, new Class[]{RequestCarLossDetailQueryManPowerDTO.class, LossContract.LossDataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        requestCarLossDetailQueryManPowerDTO.setOuterGarageRuleCustom(lossDataSource.getCustomRule());
    }

    @Override
    public void searchManpowerInfo(RequestSearchCarLossDetailQueryManPowerDTO requestSearchCarLossDetailQueryManPowerDTO, LossContract.LossDataSource lossDataSource) {
        if (PatchProxy.proxy(new Object[]{requestSearchCarLossDetailQueryManPowerDTO, lossDataSource}, this, changeQuickRedirect, false, 1177, new Class[]{RequestSearchCarLossDetailQueryManPowerDTO.class, LossContract.LossDataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule transfer as loadManpowerInfo, applied to the search request.
        requestSearchCarLossDetailQueryManPowerDTO.setOuterGarageRuleCustom(lossDataSource.getCustomRule());
    }

    @Override
    public void queryCarLossDetail(RequestCarLossDetailQueryDTO requestCarLossDetailQueryDTO, LossContract.LossDataSource lossDataSource) {
        if (PatchProxy.proxy(new Object[]{requestCarLossDetailQueryDTO, lossDataSource}, this, changeQuickRedirect, false, 1170, new Class[]{RequestCarLossDetailQueryDTO.class, LossContract.LossDataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule transfer, applied to the loss-detail query.
        requestCarLossDetailQueryDTO.setOuterGarageRuleCustom(lossDataSource.getCustomRule());
    }

    @Override
    public void searchCarLossDetail(RequestSearchCarLossDetailQueryDTO requestSearchCarLossDetailQueryDTO, LossContract.LossDataSource lossDataSource) {
        if (PatchProxy.proxy(new Object[]{requestSearchCarLossDetailQueryDTO, lossDataSource}, this, changeQuickRedirect, false, 1171, new Class[]{RequestSearchCarLossDetailQueryDTO.class, LossContract.LossDataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        requestSearchCarLossDetailQueryDTO.setOuterGarageRuleCustom(lossDataSource.getCustomRule());
    }

    @Override
    public void carryParts(RequestPartCarry.RequestPartCarryInternal requestPartCarryInternal, LossContract.LossDataSource lossDataSource) {
        if (PatchProxy.proxy(new Object[]{requestPartCarryInternal, lossDataSource}, this, changeQuickRedirect, false, 1172, new Class[]{RequestPartCarry.RequestPartCarryInternal.class, LossContract.LossDataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule transfer, applied to the part-carry request.
        requestPartCarryInternal.setOuterGarageRuleCustom(lossDataSource.getCustomRule());
    }
}

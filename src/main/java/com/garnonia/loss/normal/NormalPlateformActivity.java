/*
 * Configures the shared platform screen for the normal flow. Its detail view is a
 * ChoicePartsDetailFragment that wraps a NormalPlateformFragment. The shield indicator is reported
 * as on and man-power submission as off. Only createDetailFragment goes through PatchProxy; the
 * boolean overrides return fixed values.
 */
package com.garnonia.loss.normal;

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

public class NormalPlateformActivity extends PlateformActivity {
    // Redirect for patched methods, handed to PatchProxy on every call
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showOuterRepairs(final List<ResponseChoiceOuter> entity) {
    }

    @Override
    public void showFits(final List<ResponseChoiceFits> fits) {
    }

    @Override
    public boolean canSubmitManPower() {
        // Fixed false, reported to the platform screen as the man-power submission setting for
        // this flow.
        return false;
    }

    @Override
    public ChoicePartsDetailFragment createDetailFragment(LossDetails loss) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[] {loss}, this, NormalPlateformActivity.changeQuickRedirect, false, 1193, new Class[] {LossDetails.class}, ChoicePartsDetailFragment.class);
        // Without a patch, the given LossDetails and a new NormalPlateformFragment go to
        // ChoicePartsDetailFragment.newInstance. As a result, every call builds a new inner
        // fragment rather than reusing one.
        return proxyResult.isSupported?(ChoicePartsDetailFragment)proxyResult.result:ChoicePartsDetailFragment.newInstance(loss, new NormalPlateformFragment());
    }

    @Override
    public void queryCarLossDetail(RequestCarLossDetailQueryDTO dto, LossContract.LossDataSource dataSource) {
    }

    @Override
    public void loadManpowerInfo(RequestCarLossDetailQueryManPowerDTO dto, LossContract.LossDataSource dataSource) {
    }

    @Override
    public void carryParts(RequestPartCarry.RequestPartCarryInternal internal, LossContract.LossDataSource dataSource) {
    }

    @Override
    public void searchCarLossDetail(RequestSearchCarLossDetailQueryDTO dto, LossContract.LossDataSource dataSource) {
    }

    @Override
    public void searchManpowerInfo(RequestSearchCarLossDetailQueryManPowerDTO dto, LossContract.LossDataSource dataSource) {
    }

    @Override
    public boolean isShowShield() {
        // Always reports true.
        return true;
    }
}

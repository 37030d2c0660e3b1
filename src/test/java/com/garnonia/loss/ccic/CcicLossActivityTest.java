/*
 * Starts the Ccic process through Loss.startCcicProcess with LossParams built from the module's
 * own parameters, then checks which screen opens. With a garage code, CcicLossActivity opens with
 * company and area filled from the StandInServer, and its next leads on to CcicPlateformActivity.
 * With no garage, dealer or rule, nothing starts and a toast says why.
 */
package com.garnonia.loss.ccic;

import android.content.Intent;

import com.dorbedor.loss.listener.DorbedorLossTest;
import com.dorbedor.standin.StandInServer;
import com.garnonia.loss.R;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.widgets.LossInfoItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.dorbedor.loss.listener.DorbedorLossTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The CCIC loss screen: started with a garage code, its info form comes from that garage's data on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CcicLossActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DorbedorLossTest.resetModule();
    }

    /**
     * startLoss runs first so that Loss.getLossParams returns that loss's parameters. The copy
     * keeps the company number, keys, VIN, access value, regions and address flag. It sets its own
     * loss number, "01" and the given garage code, and leaves the other string fields blank.
     */
    static LossParams params(String garageCode) throws Exception {
        DorbedorLossTest.startLoss("AILOSS-DORBEDOR-01");
        LossParams p = Loss.getLossParams();
        return new LossParams(p.getInsuranceCompanyNo(), p.getPrivateKey(), p.getPublicKey(), "LS20261217009", "", p.getVin(), p.getAccessUm(),
                p.getRegions(), "01", "", "", garageCode, "", new ArrayList<LossProjectInTo>(), p.getaddressFlag(), "blue");
    }

    @Test
    public void garageCodeOpensCcicWithGarageInfo() throws Exception {
        Loss.startCcicProcess(params("G4401001"), null);
        // startCcicProcess starts the activity on the application, so the test reads the started
        // intent back from the application's shadow rather than from an activity.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CcicLossActivity.class.getName(), open.getComponent().getClassName());
        final CcicLossActivity a = Robolectric.buildActivity(CcicLossActivity.class, open).setup().get();
        final LossInfoItemView company = a.findViewById(R.id.loss_info_company);
        waitFor(() -> !company.getValue().isEmpty());
        assertEquals("广州骏达大众4S店", company.getValue());
        assertEquals("广东省/广州市", ((LossInfoItemView) a.findViewById(R.id.loss_info_area)).getValue());
    }

    @Test
    public void nextWithAGarageInTheRegionOpensThePlatform() throws Exception {
        Loss.startCcicProcess(params("G4401001"), null);
        CcicLossActivity a = Robolectric.buildActivity(CcicLossActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LossInfoItemView company = a.findViewById(R.id.loss_info_company);
        waitFor(() -> !company.getValue().isEmpty());
        DorbedorLossTest.clickValue(a, R.id.loss_info_part);
        // Picks the first entry in the part popup, then closes the popup by hand before next is
        // pressed.
        DorbedorLossTest.tapPopupItem(0);
        shadowOf(a.getApplication()).getLatestPopupWindow().dismiss();
        a.findViewById(R.id.loss_next).performClick();
        waitFor(() -> DorbedorLossTest.nextStarted(a, com.garnonia.loss.ccic.plateform.CcicPlateformActivity.class) != null);
    }

    @Test
    public void withoutGarageDealerOrRuleNothingOpens() throws Exception {
        LossParams p = params("");
        Loss.startCcicProcess(p, null);
        // An empty garage code, together with the blank dealer and rule fields from params, is
        // refused before any activity starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("车商编码,修理厂编码，自定义规则不能全部为空", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives FillExpressActivity through Robolectric against the Store tables. Each test builds the
 * screen from an Intent carrying the extras an opening screen would pass, then clicks its views.
 * It then waits on the activity with waitFor and checks the hy_express row and the widgets. setUp
 * logs in the order owner before every test. Clicks are spaced with a 350 ms sleep, and a submit
 * is judged done once the activity is finishing.
 */
package com.dorbedor.app.activity.cargowork;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.model.FillexpressModel;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E5: a courier waybill (company and number) is saved for a cargo order and shown when the screen reopens; a service-7 pickup is saved without a waybill; leaving an edited waybill asks with named buttons. */
@RunWith(RobolectricTestRunner.class)
public class FillExpressActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen built below loads and saves with the order owner
        // logged in.
        loginOrderOwner();
    }

    /**
     * Builds a fully set-up cargo screen for order HY202612160004 in state 04 with no serviceId
     * extra. Each call gives a new, independent activity instance, which the reopen check in
     * cargoWaybillIsSavedAndShownAgain relies on.
     */
    private static FillExpressActivity openCargo() {
        // as GoodsOrderBaseInfoFragment opens it from the task step (no serviceId)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FillExpressActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003")
                .putExtra("expressAddress", "北京市东城区东长安街1号").putExtra("expressLinkman", "王五")
                .putExtra("expressLinkphone", "13800000003").putExtra("orderState", "04");
        // setup() takes the activity through create, start, resume and visible, so its view tree
        // exists before the caller touches any view.
        return Robolectric.buildActivity(FillExpressActivity.class, i).setup().get();
    }

    @Test
    public void cargoWaybillIsSavedAndShownAgain() throws Exception {
        FillExpressActivity a = openCargo();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        a.findViewById(R.id.expressDropBox).performClick();
        // The company list is read from dropDownPopup, which the drop box click above fills in, so
        // that click must come first.
        ListAdapter companies = a.dropDownPopup.expressList.getAdapter();
        // Scans every company row and item-clicks the one whose name matches, so the test does not
        // depend on that company's position in the list. If none matches, nothing is picked and
        // the expressType assertion below fails.
        for (int p = 0; p < companies.getCount(); p++) {
            if ("顺丰快递".equals(((FillexpressModel) companies.getItem(p)).getExpressName())) {
                a.dropDownPopup.expressList.performItemClick(null, p, p);
            }
        }
        ((EditText) a.findViewById(R.id.expressEdit)).setText("SF 1234 5678");
        // A second pause keeps the submit click outside the 300 ms window after the courier pick.
        Thread.sleep(350);
        a.findViewById(R.id.submit).performClick();
        // waitFor is given isFinishing, so the test blocks until the screen closes itself after
        // the save.
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertTrue(ShadowToast.showedToast("提交成功"));
        JSONObject row = Store.find("hy_express", "orderNo", "HY202612160004");
        // The number typed with spaces, "SF 1234 5678", must come back as "SF12345678", so the
        // spaces are expected to be dropped before the row is saved.
        assertEquals("SF12345678", row.getString("expressNo"));
        assertEquals("SF", row.getString("expressType"));

        // A fresh instance with the same extras must read the saved row back: the number, the
        // courier name, and the receiver from the expressLinkman extra.
        FillExpressActivity again = openCargo();
        EditText number = again.findViewById(R.id.expressEdit);
        // The saved number reaches the field asynchronously, so the test waits on the field's text
        // before asserting.
        waitFor(() -> "SF12345678".equals(number.getText().toString()));
        assertEquals("SF12345678", number.getText().toString());
        assertEquals("顺丰快递", ((TextView) again.findViewById(R.id.selectName)).getText().toString());
        assertEquals("王五", ((TextView) again.findViewById(R.id.receiverName)).getText().toString());
    }

    @Test
    public void serviceSevenPickupIsSavedWithoutWaybill() throws Exception {
        // as OrderOtherFragment opens it for an injury order of service 7
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FillExpressActivity.class)
                .putExtra("serviceId", "7").putExtra("caseNo", "AC2026121600001").putExtra("orderNo", "RS202612160008");
        // The screen is opened the injury-order way, with serviceId 7 and without the address,
        // contact or orderState extras the cargo path passes.
        FillExpressActivity a = Robolectric.buildActivity(FillExpressActivity.class, i).setup().get();
        // the loaded (empty) waybill sets cash on delivery
        waitFor(() -> ((RadioButton) a.findViewById(R.id.arrivedPay)).isChecked());
        ((EditText) a.findViewById(R.id.expressEdit)).setText("YD0001");
        // Self-service is chosen after a number was typed. The saved row must still end with a
        // null expressNo, so the typed number has to be dropped.
        a.findViewById(R.id.selfService).performClick();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        JSONObject row = Store.find("hy_express", "orderNo", "RS202612160008");
        // isSelfService is stored as the string "1", and expressNo stays null even though YD0001
        // was typed.
        assertEquals("1", row.getString("isSelfService"));
        assertNull(row.getString("expressNo"));
    }

    @Test
    public void leavingAnEditedWaybillAsksWithNamedButtons() throws Exception {
        // No waybill row exists for this order, so typing "SF1" counts as an edit. The back arrow
        // must therefore ask before leaving.
        FillExpressActivity a = openCargo();
        ((EditText) a.findViewById(R.id.expressEdit)).setText("SF1");
        Thread.sleep(350);
        a.findViewById(R.id.leftImg).performClick();
        // The question is a PopupWindow, not a dialog, so it is reached through the application's
        // latest popup window and its two button labels are checked.
        View ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确定", ((TextView) ask.findViewById(R.id.affirm)).getText().toString());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.cancelText)).getText().toString());
    }

    @Test
    public void tappingTheCourierNameOpensTheCourierList() throws Exception {
        FillExpressActivity a = openCargo();
        // tapOn is used rather than performClick. The test passes only if the popup is both
        // created and showing after that single tap.
        tapOn(a.findViewById(R.id.selectName));
        // The null check turns "nothing opened" into a plain assertion failure instead of a
        // NullPointerException.
        assertTrue(a.dropDownPopup != null && a.dropDownPopup.popupWindow.isShowing());
    }

    @Test
    public void resubmittedWaybillKeepsItsCourier() throws Exception {
        // Seeds an existing waybill row for the order before the screen opens, so the screen loads
        // it and the submit updates it.
        JSONObject stored = new JSONObject();
        stored.put("id", "1");
        stored.put("orderNo", "HY202612160004");
        stored.put("expressNo", "SF1");
        stored.put("expressType", "SF");
        stored.put("expressName", "顺丰快递");
        // The same JSONObject instance goes into the table, so the assertions below read it
        // directly and see any update made in place.
        Store.table("hy_express").add(stored);
        FillExpressActivity a = openCargo();
        EditText number = a.findViewById(R.id.expressEdit);
        waitFor(() -> "SF1".equals(number.getText().toString()));
        number.setText("SF2");
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        a.findViewById(R.id.submit).performClick();
        waitFor(a::isFinishing);
        // Only the number is edited. The courier type and name in the same row must survive the
        // resubmit unchanged.
        assertEquals("SF2", stored.getString("expressNo"));
        assertEquals("SF", stored.getString("expressType"));
        assertEquals("顺丰快递", stored.getString("expressName"));
    }
}

/*
 * Exercises the order detail screen's + menu on orders held in Store. open turns a Store order row
 * into the GrabOrderModel extra the screen takes and waits until its pager is built. Picking
 * third-party car loss and confirming a plate must add a loss order of that car to the same case
 * and open its work page. One-time mediation must list the case's injured people, and an order of
 * another user must refuse the menu and leave the order count unchanged.
 */
package com.dorbedor.app.activity.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D5: "+" → third-party car loss → pick the plate: a loss order of that car is appended to the case and its work page opens. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderTest {

    @Before
    public void setUp() {
        // Logs in the order owner before each test, so that user's orders are the editable ones.
        loginOrderOwner();
    }

    /**
     * Copies seven fields of the Store order into the GrabOrderModel extra, then waits until the
     * detail pager has its adapter.
     */
    private OrderDetailActivity open(String orderNo) throws Exception {
        JSONObject o = Store.find("orders", "orderNo", orderNo);
        GrabOrderModel m = new GrabOrderModel();
        m.setOrderNo(o.getString("orderNo"));
        m.setCaseNo(o.getString("caseNo"));
        m.setServiceId(o.getString("serviceId"));
        m.setOrderType(o.getString("orderType"));
        m.setDealStat(o.getString("dealStat"));
        m.setIsSimple(o.getString("isSimple"));
        m.setBuyerUserId(o.getString("buyerUserId"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("grabOrderModel", m);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.detail_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Asserted after the wait, so an adapter that never arrived fails the test here.
        assertNotNull(pager.getAdapter());
        return a;
    }

    @Test
    public void thirdPartyLossOrderIsAppendedAndOpened() throws Exception {
        // Read before opening, so the new order's caseNo can be compared with this one's.
        JSONObject o = Store.find("orders", "orderNo", "CX202612160001");
        OrderDetailActivity a = open("CX202612160001");
        a.findViewById(R.id.rightText).performClick();
        // The + text opens a popup window; its threeDamage item asks for the car through a list
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.threeDamage).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog plates = ShadowAlertDialog.getLatestAlertDialog();
        // The first plate in the list is the car the positive button then confirms.
        assertEquals("京G55555", plates.getListView().getAdapter().getItem(0));
        plates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array, because the lambda below may only capture an effectively final
        // variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains every started intent on each poll and keeps the PageWebViewNewActivity one,
            // so other screens started first cannot hide it.
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (PageWebViewNewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        assertNotNull(opened[0]);
        assertEquals("三者定损", opened[0].getStringExtra("title"));
        // The work page's orderNo extra names the newly added order, which Store must now hold.
        JSONObject added = Store.find("orders", "orderNo", opened[0].getStringExtra("orderNo"));
        // The added order is of type 2, on the chosen plate, in the same case, with the seller id
        // below.
        assertEquals("2", added.getString("orderType"));
        assertEquals("京G55555", added.getString("carNo"));
        assertEquals(o.getString("caseNo"), added.getString("caseNo"));
        assertEquals("10001", added.getString("sellerId"));
    }

    @Test
    public void oneTimeMediationListsTheCasesInjured() throws Exception {
        OrderDetailActivity a = open("CX202612160001");
        a.findViewById(R.id.rightText).performClick();
        // The oneTimeMediation item asks for an injured person through a list dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.oneTimeMediation).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The first list entry is the first injured person of the case.
        assertEquals("孙六", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
    }

    @Test
    public void anotherUsersOrderCannotBeExtended() throws Exception {
        // Counted before opening, so the last assertion shows no order was added.
        int orders = Store.table("orders").size();
        OrderDetailActivity a = open("CX202612160010");
        a.findViewById(R.id.rightText).performClick();
        assertTrue(ShadowToast.showedToast("当前订单非您的订单，您仅可查看，不可编辑。"));
        // No popup window was shown, so the menu never opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(orders, Store.table("orders").size());
    }
}

/*
 * Checks the cargo order detail screen on one order from Store. It opens on the task step with the
 * order's state, address and submit button, while the case tab lists every order that Store holds
 * for the case. Submitting moves the order to state 07, and an order already in 07 shows no submit
 * button. The last three tests tap the more-info bar or its words, and wait for the details to
 * slide open to two thirds of the screen or to close again.
 */
package com.dorbedor.app.activity.work;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.ScreenUtils;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E1: a cargo order opens on its task step, shows its case with the case's orders, and its work is submitted. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderDetailActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    /**
     * Reads a TextView's current text by id.
     */
    private static String text(GoodsOrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Passes the order's number, case number and transportType as the extras the screen is opened
     * with.
     */
    private static GoodsOrderDetailActivity open(JSONObject order) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailActivity.class)
                .putExtra("orderNo", order.getString("orderNo")).putExtra("caseNo", order.getString("caseNo"))
                .putExtra("transportType", order.getString("transportType"));
        return Robolectric.buildActivity(GoodsOrderDetailActivity.class, i).setup().get();
    }

    @Test
    public void cargoOrderShowsCaseAndTaskAndSubmitsItsWork() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "HY202612160004");
        GoodsOrderDetailActivity a = open(order);

        // task-step tab: the order in work shows its state, task and the submit button
        waitFor(() -> "作业中".equals(text(a, R.id.auditOption)));
        assertEquals("作业中", text(a, R.id.auditOption));
        assertEquals("北京市东城区东长安街1号", text(a, R.id.accidentAddress));
        assertEquals(View.VISIBLE, a.findViewById(R.id.railwayImageLayout).getVisibility());
        View submit = a.findViewById(R.id.submitText);
        assertEquals(View.VISIBLE, submit.getVisibility());

        // case tab: the case number and the orders of the case
        ListView orders = a.findViewById(R.id.orderlist);
        // Counts Store's orders in this case; the list count below subtracts header and footer
        // views, so only order rows are compared.
        int caseOrders = Store.where("orders", "caseNo", order.getString("caseNo")).size();
        waitFor(() -> orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount() == caseOrders);
        assertEquals(order.getString("caseNo"), text(a, R.id.caseNoText));
        assertEquals(caseOrders, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
        // the E-help rows of the case header stay hidden for a cargo order
        assertFalse(a.findViewById(R.id.ehelp_receiver).isShown());
        assertTrue(a.findViewById(R.id.insurerInfoText).isShown());

        submit.performClick();
        waitFor(() -> submit.getVisibility() == View.GONE);
        assertEquals(View.GONE, submit.getVisibility());
        // order is the live row Store holds, as the next test's change to it shows, so the
        // submit's move to state 07 is read straight from it.
        assertEquals("07", order.getString("dealStat"));
    }

    @Test
    public void orderAwaitingAuditCannotBeSubmitted() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "HY202612160004");
        // Changed on the row Store serves, so the screen loads the order already in state 07.
        order.put("dealStat", "07");
        GoodsOrderDetailActivity a = open(order);
        waitFor(() -> "待审核".equals(text(a, R.id.auditOption)));
        assertEquals("待审核", text(a, R.id.auditOption));
        assertEquals(View.GONE, a.findViewById(R.id.submitText).getVisibility());
    }

    @Test
    public void firstTapOnMoreInfoOpensTheDetails() throws Exception {
        GoodsOrderDetailActivity a = open(Store.find("orders", "orderNo", "HY202612160004"));
        waitFor(() -> "作业中".equals(text(a, R.id.auditOption)));
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP, with down time and event time both t, is dispatched straight to the
        // bar to toggle it.
        a.findViewById(R.id.baseBottom).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("收起", text(a, R.id.stretchText));
        // The middle details show at once, while the outer layout's height keeps sliding.
        assertEquals(View.VISIBLE, a.findViewById(R.id.baseMiddle).getVisibility());
        // let the opening slide finish so its timer stops
        int full = ScreenUtils.getInstance().getScreenHeight(a) * 2 / 3;
        waitFor(() -> a.findViewById(R.id.outLayout).getLayoutParams().height == full);
    }

    @Test
    public void secondTapWhileTheDetailsSlideOpenClosesThem() throws Exception {
        GoodsOrderDetailActivity a = open(Store.find("orders", "orderNo", "HY202612160004"));
        waitFor(() -> "作业中".equals(text(a, R.id.auditOption)));
        View bar = a.findViewById(R.id.baseBottom);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // This reverses the toggle at once: the text goes back to more info, and the middle
        // section hides once the closing slide ends.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 0, 0)); // before the slide ends
        assertEquals("更多信息", text(a, R.id.stretchText));
        waitFor(() -> a.findViewById(R.id.baseMiddle).getVisibility() == View.GONE);
        assertEquals(View.GONE, a.findViewById(R.id.baseMiddle).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1200dp") // the bar is below a 470dp screen
    public void tappingTheWordsMoreInfoOpensTheDetails() throws Exception {
        GoodsOrderDetailActivity a = open(Store.find("orders", "orderNo", "HY202612160004"));
        waitFor(() -> "作业中".equals(text(a, R.id.auditOption)));
        // Taps the words inside the bar rather than dispatching a touch to the bar itself.
        tapOn(a.findViewById(R.id.stretchText));
        assertEquals("收起", text(a, R.id.stretchText));
        int full = ScreenUtils.getInstance().getScreenHeight(a) * 2 / 3;
        waitFor(() -> a.findViewById(R.id.outLayout).getLayoutParams().height == full);
    }
}

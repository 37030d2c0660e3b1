/*
 * Covers the newer home screen under Robolectric with seeded Store orders and user 10001 logged in
 * with a company. openHome builds the screen, finds the recent-tasks fragment by tag and waits
 * until its list has rows; the tests then render single rows through the adapter, find them by
 * order number with position, tap their controls and read the results from the Store, toasts,
 * popups or the next started intent. nextStarted skips the ad dialog that may open alongside;
 * closeHome destroys the screen after each test so pending requests end with it. A few tests
 * change Store orders or grant permissions before opening home to reach one branch.
 */
package com.dorbedor.app.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.adapter.GrabOrderAdapter;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1/B3/B4/B9/B10/B11/B12/B13: the home screen's recent tasks come from the stand-in; grabbing moves an order to the user. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewActivityTest {

    @Before
    public void setUp() {
        // The joined flag is set on the user login returns, so the home screen shows tasks instead
        // of the join prompt.
        login("10001").put("joinedCompanyFlag", "1");
    }

    static GrabOrderAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with headers or footers wraps its adapter in a HeaderViewListAdapter, so the
        // GrabOrderAdapter is unwrapped from it; otherwise the adapter is cast as it is.
        return (GrabOrderAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** The next started screen other than the ad dialog the home screen may open. */
    static Intent nextStarted(HomeNewActivity home) {
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        // Intents without a component, such as a dial intent, end the loop and are returned; only
        // DialogActivity intents are skipped.
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(com.dorbedor.app.activity.DialogActivity.class.getName())) {
            next = shadowOf(home.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    static int position(GrabOrderAdapter a, String orderNo) {
        // Linear scan by order number; -1 when the order is not listed, which one test asserts on
        // purpose.
        for (int i = 0; i < a.getCount(); i++) {
            if (orderNo.equals(((GrabOrderModel) a.getItem(i)).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set by openHome or directly by a test; null when no home screen was built.
     */
    private org.robolectric.android.controller.ActivityController<HomeNewActivity> controller;
    private HomeNewActivity home;

    /** Closes the home screen so its pending requests end with it. */
    @org.junit.After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
    /**
     * The recent-tasks list found by openHome.
     */
    private ListView list;

    private void openHome() throws Exception {
        controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = controller.get();
        // The fragment is found by its tab tag and must exist right after setup.
        final Fragment tasks = home.getSupportFragmentManager().findFragmentByTag("近期任务");
        assertNotNull(tasks);
        list = tasks.getView().findViewById(R.id.myTaskList);
        // Waits until the adapter has at least one row; tests that need a certain count wait
        // again.
        waitFor(() -> adapter(list) != null && adapter(list).getCount() > 0);
    }

    @Test
    public void recentTasksListMyOrdersAndTheOpenPool() throws Exception {
        openHome();
        TextView count = home.findViewById(R.id.task_num);
        // The count label is expected to show 8 tasks, the same 8 rows the adapter holds.
        waitFor(() -> count.getText().toString().equals("任务（8）"));
        assertEquals("任务（8）", count.getText().toString());
        GrabOrderAdapter a = adapter(list);
        assertEquals(8, a.getCount());
        assertTrue(position(a, "CX202612160003") >= 0);
        // CX202612160010 is seeded but not listed for this user; the transfer test makes it
        // listable.
        assertEquals(-1, position(a, "CX202612160010"));
    }

    @Test
    public void grabbingAPoolOrderAssignsItAndDialsTheContact() throws Exception {
        // Clearing the seller and setting state 00 puts this order in the open pool before home
        // loads.
        Store.find("orders", "orderNo", "CX202612160009").put("sellerId", "");
        Store.find("orders", "orderNo", "CX202612160009").put("dealStat", "00");
        openHome();
        GrabOrderAdapter a = adapter(list);
        // Rendering the row with a null convertView gives a fresh view whose buttons carry this
        // order.
        View row = a.getView(position(a, "CX202612160009"), null, list);
        row.findViewById(R.id.grabOrderText).performClick();
        JSONObject order = Store.find("orders", "orderNo", "CX202612160009");
        // The grab succeeds once the Store shows user 10001 as seller; the state is then expected
        // to be 04.
        waitFor(() -> "10001".equals(order.getString("sellerId")));
        assertEquals("04", order.getString("dealStat"));
        final Intent[] dial = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (dial[0] = nextStarted(home)) != null);
        assertNotNull(dial[0]);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
    }

    @Test
    public void goingToWorkOnAnArrivedOrderOpensItsDetail() throws Exception {
        openHome();
        GrabOrderAdapter a = adapter(list);
        View row = a.getView(position(a, "CX202612160002"), null, list);
        TextView go = row.findViewById(R.id.arriveText);
        // For order 0002 the row's button reads as going to work, so a tap opens the detail with
        // the order model as extra.
        assertEquals("去作业", go.getText().toString());
        go.performClick();
        Intent next = nextStarted(home);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CX202612160002", ((GrabOrderModel) next.getSerializableExtra("grabOrderModel")).getOrderNo());
    }

    /** Opens home with location allowed and taps 已达目的地 on the order's row. */
    private void tapArrive(String orderNo) throws Exception {
        // Location permissions are granted first, so the arrive tap can go on to use the location.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        openHome();
        GrabOrderAdapter a = adapter(list);
        TextView arrive = a.getView(position(a, orderNo), null, list).findViewById(R.id.arriveText);
        assertEquals("已达目的地", arrive.getText().toString());
        arrive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void arrivingSendsTheCurrentFixAndMarksTheOrderArrived() throws Exception {
        tapArrive("HY202612160004");
        // The last fix is set in AppConfig before the event is posted.
        com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
        here.setLatitude(39.9151);
        here.setLongitude(116.4041);
        AppConfig.lastLocation = here;
        // the location service reports its fix
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dorbedor.app.utils.EventMessages.TripleEvent("北京市", "116.4041", "39.9151"));
        JSONObject order = Store.find("orders", "orderNo", "HY202612160004");
        waitFor(() -> "1".equals(order.getString("arriveCode")));
        assertEquals("1", order.getString("arriveCode"));
        // The saved longitude matches the one posted in the event.
        assertEquals("116.4041", order.getString("arriveLongitude"));
    }

    @Test
    public void arrivingAtATrackedOrderWithoutCoordinatesOffersAForcedArrival() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "CX202612160001");
        // Blanking the order's coordinates, under the keys as the Store names them, takes away the
        // target for the arrival check.
        order.put("longtitude", "");
        order.put("latitude", "");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9151);
        fix.setLongitude(116.4041);
        fix.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = (android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // A fresh GPS fix is given to the LocationManager, so the arrival has a current position
        // to compare.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        tapArrive("CX202612160001");
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // Without order coordinates the tap is expected to show the forced-arrival popup.
        assertTrue(popup.isShowing());
    }

    @Test
    public void aTrackedOrdersAddressOpensItsTrackPage() throws Exception {
        openHome();
        GrabOrderAdapter a = adapter(list);
        a.getView(position(a, "CX202612160001"), null, list).findViewById(R.id.task_address).performClick();
        Intent next = nextStarted(home);
        // The track page opens in a web screen with this title and an http address.
        assertEquals("查看轨迹", next.getStringExtra("title"));
        assertTrue(next.getStringExtra("url").startsWith("http://"));
    }

    @Test
    public void aDidiOrderIsWorkedInTheSurveyPage() throws Exception {
        // Marking the order arrived makes its button lead to work in the survey page.
        Store.find("orders", "orderNo", "DD202612160006").put("arriveCode", "1");
        openHome();
        GrabOrderAdapter a = adapter(list);
        View row = a.getView(position(a, "DD202612160006"), null, list);
        row.findViewById(R.id.arriveText).performClick();
        Intent next = nextStarted(home);
        assertEquals(com.dorbedor.app.activity.work.PageWebViewNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("didi", next.getStringExtra("orderCompany"));
        // The page address ends with the session id as ticket and this order's id.
        assertTrue(next.getStringExtra("url").endsWith("ticket=" + AppConfig.sessionId + "&orderId=DDT9006"));
    }

    /** F1: going to work on a crowd-sourcing order opens the work module's page for it. */
    @Test
    public void aCrowdSourcingOrderIsWorkedInTheWorkModule() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // As with the didi order, the arrival flag makes the button open the work page.
        Store.find("orders", "orderNo", "ZB202612160007").put("arriveCode", "1");
        openHome();
        GrabOrderAdapter a = adapter(list);
        a.getView(position(a, "ZB202612160007"), null, list).findViewById(R.id.arriveText).performClick();
        final Intent[] next = new Intent[1];
        // Waits for the start, since the page may open only after the permission and location
        // steps.
        waitFor(() -> (next[0] = nextStarted(home)) != null);
        assertEquals(com.telrirex.work.PageWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ZB202612160007", next[0].getStringExtra("orderNo"));
    }

    @Test
    public void acceptingAnOrderTransferredToMeMakesItMine() throws Exception {
        JSONObject order = Store.find("orders", "orderNo", "CX202612160010");
        // The order is now offered to 10001 by 10002, so the row shows a receive button.
        order.put("transformTo", "10001");
        order.put("transformFrom", "10002");
        openHome();
        GrabOrderAdapter a = adapter(list);
        View row = a.getView(position(a, "CX202612160010"), null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_receive_order).getVisibility());
        row.findViewById(R.id.tv_receive_order).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("已成功接收"));
        assertEquals("10001", order.getString("sellerId"));
        // Accepting makes 10001 the seller and clears the transfer target to an empty string.
        assertEquals("", order.getString("transformTo"));
    }

    @Test
    public void userWithoutACompanyIsAskedToJoinOne() throws Exception {
        // With the flag at 0 the screen shows the join prompt and a task count of 0.
        Store.find("users", "userId", "10001").put("joinedCompanyFlag", "0");
        controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = controller.get();
        TextView none = home.findViewById(R.id.auth_none);
        waitFor(() -> "您还未加入商户".equals(none.getText().toString()));
        assertEquals("任务（0）", ((TextView) home.findViewById(R.id.task_num)).getText().toString());
        home.findViewById(R.id.auth_now).performClick();
        assertEquals(com.dorbedor.app.activity.company.BelongCompanyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void plusMenuScansWithTheCameraOrOpensNews() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        openHome();
        // Each menu item is reached by reopening the plus popup; the camera permission lets the
        // scan open QRCodeActivity directly.
        home.findViewById(R.id.add).performClick();
        android.widget.PopupWindow menu = shadowOf(home.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.home_saoyisao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.dorbedor.app.qrcode.QRCodeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.add).performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.home_news).performClick();
        assertEquals(NewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void rowCopiesTheCaseNumberAndShowsTheEntrustInfo() throws Exception {
        openHome();
        GrabOrderAdapter a = adapter(list);
        int at = position(a, "CX202612160001");
        View row = a.getView(at, null, list);
        row.findViewById(R.id.task_case_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard's first item must be the row's case number.
        assertEquals(((GrabOrderModel) a.getItem(at)).getCaseNo(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.task_infos).performClick();
        android.widget.PopupWindow info = shadowOf(home.getApplication()).getLatestPopupWindow();
        // The entrust popup shows the order's description text.
        assertEquals("标的车追尾，现场查勘并拍照。", ((TextView) info.getContentView().findViewById(R.id.infos_content)).getText().toString());
    }

    @Test
    public void eachTabShowsItsOwnFragmentOnEveryVisit() throws Exception {
        openHome();
        com.dorbedor.app.view.MyFragmentTabHost tabs = home.findViewById(R.id.tabhost);
        String[] tags = {"近期任务", "订单查询", "个人中心", "设置"};
        Class<?>[] kinds = {com.dorbedor.app.fragments.MyTaskFragment.class, com.dorbedor.app.fragments.TabOrderFragment.class,
                com.dorbedor.app.fragments.TabPersonFragment.class, com.dorbedor.app.fragments.TabSettingsFragment.class};
        // The order visits every tab and returns to some, so a stale fragment left visible on a
        // revisit would fail.
        for (int tab : new int[]{3, 2, 0, 2, 3, 1, 0}) {
            tabs.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < tags.length; i++) {
                Fragment f = home.getSupportFragmentManager().findFragmentByTag(tags[i]);
                if (i == tab) {
                    assertTrue(kinds[i].isInstance(f));
                    assertTrue(f.isVisible());
                } else {
                    // Other tabs' fragments may not exist yet, or exist and be hidden.
                    assertTrue(f == null || !f.isVisible());
                }
            }
        }
    }

    @Test
    public void homeAdOpensItsDetailPage() throws Exception {
        // the home skips an ad whose id stands in UserPrefs' one shared entry, which may hold the session cookie's hex digits
        Store.find("ads", "mode", "21").put("id", 987654);
        openHome();
        Intent[] ad = new Intent[1];
        waitFor(() -> {
            // Each poll drains every started intent and keeps the one whose content view is the ad
            // dialog layout.
            for (Intent n; (n = shadowOf(home.getApplication()).getNextStartedActivity()) != null; ) {
                if (n.getIntExtra("contentView", 0) == R.layout.ads_dialog) {
                    ad[0] = n;
                }
            }
            return ad[0] != null;
        });
        assertNotNull(ad[0]);
        // The ad dialog is built from the captured intent, so its detail button sees the same
        // extras.
        com.dorbedor.app.activity.DialogActivity dialog = Robolectric.buildActivity(com.dorbedor.app.activity.DialogActivity.class, ad[0]).setup().get();
        dialog.findViewById(R.id.ads_detail).performClick();
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(com.dorbedor.app.webview.WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("活动详情", page.getStringExtra("title"));
        // The detail page opens the ad's detailUrl under its title.
        assertEquals(ad[0].getStringExtra("detailUrl"), page.getStringExtra("url"));
    }

    @Test
    public void onlyOrdersIHoldOfferTheTransfer() throws Exception {
        openHome();
        GrabOrderAdapter a = adapter(list);
        // Order 0001 shows the transfer control.
        assertEquals(View.VISIBLE, a.getView(position(a, "CX202612160001"), null, list).findViewById(R.id.returnTo).getVisibility());
        // Order 0003 is listed too, but its transfer control is gone.
        assertEquals(View.GONE, a.getView(position(a, "CX202612160003"), null, list).findViewById(R.id.returnTo).getVisibility());
    }
}

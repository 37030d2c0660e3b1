/*
 * Exercises the older HomeActivity under Robolectric against StandInServer with the static user
 * 10001. setUp starts the server and sets the static user and service state; each test keeps its
 * controller in the field so tearDown can close the screen. Tests poll the main looper for the
 * task list, the rescue tab's no-order layout and its pull-to-refresh header, and one swaps the
 * static order URL to make every rescue query fail.
 */
package com.dorbedor.app.activity.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.order.MyRescueTask;
import com.dorbedor.app.activity.order.MyTaskFragment;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.view.MyListView;
import com.dorbedor.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old home screen opens on its task tab and lists the user's orders from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by each test and closed in tearDown; null when a test never built the screen.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        StandInServer.start();
        // Static values, so they stay set for the rest of the run.
        CTConstants.USERID = "10001";
        CTConstants.SERVICESTATE = "0";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensOnTheTaskTabWithTheUsersOrders() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Item 0 of the first pager adapter is the task tab.
        Fragment tasks = home.myAdapter.getItem(0);
        assertTrue(tasks instanceof MyTaskFragment);
        ListView list = null;
        // Polls every 50 ms for up to 15 seconds until the list exists and has rows; list stays
        // null if the fragment never had a view.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            list = tasks.getView() == null ? null : (ListView) tasks.getView().findViewById(R.id.myTaskList);
            if (list != null && HomeNewActivityTest.adapter(list).getCount() > 0) {
                break;
            }
        }
        // user 10001 has 8 orders of his own and in the open pool (as on the new home screen)
        assertEquals(8, HomeNewActivityTest.adapter(list).getCount());
    }

    /** The rescue tab of the order query shows its no-order layout when a query brings no orders. */
    @Test
    public void rescueTabShowsTheNoOrderLayoutWhenNothingComes() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Switches to the order query, whose adapter's item 1 is the rescue tab.
        home.goOrderQuery(null);
        MyRescueTask rescue = (MyRescueTask) home.myAdapter1.getItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View none = rescue.getView().findViewById(R.id.carNoOrderLayout);
        // Hiding the layout first makes the later visible state come from the refresh rather than
        // from the first load.
        none.setVisibility(View.GONE);
        rescue.onRefresh();
        // Polls for up to 5 seconds until the refresh shows the layout again.
        for (long end = System.currentTimeMillis() + 5000; none.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    /** The rescue tab's pull-to-refresh stops when the query answers a failure or a page that is not JSON. */
    @Test
    public void rescueRefreshStopsWhenTheQueryFails() throws Exception {
        // The static base URL is saved so the finally block can restore it for later tests.
        String orderUrl = PathConfigUtils.ctAppOrderUrl;
        PathConfigUtils.ctAppOrderUrl = orderUrl + "failing/";  // every query of the tab fails, from its first load on
        try {
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            home.goOrderQuery(null);
            MyRescueTask rescue = (MyRescueTask) home.myAdapter1.getItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            MyListView list = rescue.getView().findViewById(R.id.rescueTaskList);
            TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
            // Two kinds of failure in turn: a JSON reply whose code is fail, and an HTML page that
            // does not parse as JSON.
            for (String reply : new String[]{"{\"code\":\"fail\",\"message\":\"查询失败\"}", "<html>busy</html>"}) {
                // Each round replaces the handler for the failing path with that round's reply.
                StandInServer.path("ctAppOrder/failing/queryOrderByParam", c -> reply);
                pullDown(list);
                // Right after the pull the header shows its loading text, so the later change
                // proves the reply stopped the refresh.
                assertEquals("正在加载…", hint.getText().toString());
                for (long end = System.currentTimeMillis() + 5000; hint.getText().toString().equals("正在加载…") && System.currentTimeMillis() < end; Thread.sleep(50)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The header must be back at its resting text after either reply.
                assertEquals("下拉刷新", hint.getText().toString());
            }
        } finally {
            PathConfigUtils.ctAppOrderUrl = orderUrl;
        }
    }

    private static void pullDown(MyListView list) {
        // Press at y 10, drag to 600, lay out, then drag to 700 and release at 700, at 10 ms
        // steps; the distance is meant to pass the refresh threshold.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();  // lays the header out at its pulled height
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 700, 0));
    }

    @Test
    public void locationPopupWillNotSaveBeforeAProvinceIsChosen() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // No province has been picked, so saving must show the toast instead of saving.
        home.myLocationPopup.popupWindow.getContentView().findViewById(R.id.saveLocation).performClick();
        assertEquals("未选取地址", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Cancels order CX202612160010 from the recent-task list on the home screen, logged in as user
 * 10002. recentTasks builds HomeNewActivity, finds the fragment tagged 近期任务 and waits until its
 * list holds that order, using HomeNewActivityTest's adapter and position helpers. cancel builds
 * that order's row, taps its cancel text and confirms the latest popup. Each test then polls the
 * order's Store row until its dealStat becomes 03.
 */
package com.dorbedor.app.activity.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.adapter.GrabOrderAdapter;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B5: an order is cancelled from the recent-task row with the reason picked in the popup. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {

    @Before
    public void setUp() {
        // Sets joinedCompanyFlag to "1" on the object login returns, before any activity in the
        // test is built.
        login("10002").put("joinedCompanyFlag", "1");
    }

    /** The home's recent tasks once they list CX202612160010. */
    private static ListView recentTasks() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        Fragment tasks = home.getSupportFragmentManager().findFragmentByTag("近期任务");
        ListView list = tasks.getView().findViewById(R.id.myTaskList);
        waitFor(() -> HomeNewActivityTest.adapter(list) != null
                && HomeNewActivityTest.position(HomeNewActivityTest.adapter(list), "CX202612160010") >= 0);
        return list;
    }

    /** Cancels CX202612160010 from its row with the popup's default reason. */
    private static void cancel(ListView list) {
        GrabOrderAdapter a = HomeNewActivityTest.adapter(list);
        // getView with a null convertView inflates a fresh row for that position rather than
        // reusing the one the list shows; the click below acts on this row.
        View row = a.getView(HomeNewActivityTest.position(a, "CX202612160010"), null, list);
        row.findViewById(R.id.cancelOrderText).performClick();
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.okPopup).performClick();
    }

    @Test
    public void cancellingWithTheDefaultReasonRevokesTheOrder() throws Exception {
        ListView list = recentTasks();
        GrabOrderAdapter a = HomeNewActivityTest.adapter(list);
        int before = a.getCount();
        cancel(list);
        JSONObject order = Store.find("orders", "orderNo", "CX202612160010");
        // Waits on both changes together because the assertions below need the order revoked and
        // the adapter one row shorter.
        waitFor(() -> "03".equals(order.getString("dealStat")) && a.getCount() == before - 1);
        assertEquals("03", order.getString("dealStat"));
        assertEquals("5", order.getString("cancelType"));
        assertEquals(before - 1, a.getCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderWithoutASourceCodeCanBeCancelled() throws Exception {
        // The key is removed before recentTasks builds the home screen, so the activity loads the
        // order without a sourceCode.
        Store.find("orders", "orderNo", "CX202612160010").remove("sourceCode");
        cancel(recentTasks());
        JSONObject order = Store.find("orders", "orderNo", "CX202612160010");
        waitFor(() -> "03".equals(order.getString("dealStat")));
        assertEquals("03", order.getString("dealStat"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

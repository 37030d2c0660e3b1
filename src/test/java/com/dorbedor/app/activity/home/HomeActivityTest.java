package com.dorbedor.app.activity.home;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.order.MyRescueTask;
import com.dorbedor.app.activity.order.MyTaskFragment;
import com.dorbedor.app.utils.CTConstants;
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

    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        StandInServer.start();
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
        Fragment tasks = home.myAdapter.getItem(0);
        assertTrue(tasks instanceof MyTaskFragment);
        ListView list = null;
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
        home.goOrderQuery(null);
        MyRescueTask rescue = (MyRescueTask) home.myAdapter1.getItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View none = rescue.getView().findViewById(R.id.carNoOrderLayout);
        none.setVisibility(View.GONE);
        rescue.onRefresh();
        for (long end = System.currentTimeMillis() + 5000; none.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void locationPopupWillNotSaveBeforeAProvinceIsChosen() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.myLocationPopup.popupWindow.getContentView().findViewById(R.id.saveLocation).performClick();
        assertEquals("未选取地址", ShadowToast.getTextOfLatestToast());
    }
}

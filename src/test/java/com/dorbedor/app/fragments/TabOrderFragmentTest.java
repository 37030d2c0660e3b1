package com.dorbedor.app.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.view.MyFragmentTabHost;
import com.telrirex.work.PageWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1/C2/F1: the order query tab lists the user's car-insurance orders and his dispersed-product orders. */
@RunWith(RobolectricTestRunner.class)
public class TabOrderFragmentTest {

    @Before
    public void setUp() {
        // The flag is set on the object login returns; refreshEventReloadsTheCarList later puts
        // "0" on it to model a user who left his company.
        login("10001").put("joinedCompanyFlag", "1");
    }

    /**
     * Polls for up to 15 seconds, idling the main looper each pass, until the adapter holds more
     * items than header and footer rows, then returns the order numbers of the data rows; on
     * timeout it returns an empty list.
     */
    private static List<String> orderNos(ListView list) throws Exception {
        List<String> out = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter a = list.getAdapter();
            // Example: with 1 header, 0 footers and 4 items, the loop below reads positions 1 to
            // 3.
            if (a != null && a.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
                    Object o = a.getItem(i);
                    // Any item that is not a CargoModel is cast to MyTaskOrderModel, so a row of
                    // another type throws ClassCastException.
                    out.add(o instanceof CargoModel ? ((CargoModel) o).getOrderNo() : ((MyTaskOrderModel) o).getOrderNo());
                }
                return out;
            }
            Thread.sleep(50);
        }
        return out;
    }

    /**
     * Switches the tab host to its second tab and returns the pager of the fragment tagged "订单查询".
     */
    private static ViewPager queryPager(HomeNewActivity home) {
        MyFragmentTabHost tabs = home.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        // Running the main looper lets the tab switch's fragment transaction finish, so
        // findFragmentByTag can find the fragment and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment query = home.getSupportFragmentManager().findFragmentByTag("订单查询");
        return query.getView().findViewById(R.id.pager1);
    }

    @Test
    public void orderQueryListsCarAndCargoOrdersOfTheUser() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ViewPager pager = queryPager(home);
        MyViewPagerAdapter adapter = (MyViewPagerAdapter) pager.getAdapter();

        // The car list must hold the user's CX and RS orders but neither HY202612160004, which
        // belongs to the other list, nor CX202612160010.
        List<String> car = orderNos((ListView) adapter.getFragment(0).getView().findViewById(R.id.carTaskList));
        assertTrue(car.contains("CX202612160001"));
        assertTrue(car.contains("RS202612160008"));
        assertFalse(car.contains("HY202612160004"));
        assertFalse(car.contains("CX202612160010"));

        // Selecting page 1 first lets that page's fragment load its list before orderNos reads it.
        pager.setCurrentItem(1);
        List<String> cargo = orderNos((ListView) adapter.getFragment(1).getView().findViewById(R.id.carTaskList));
        assertTrue(cargo.contains("HY202612160004"));
        assertTrue(cargo.contains("EH202612160005"));
        assertFalse(cargo.contains("CX202612160001"));
    }

    /** F1: a crowd-sourcing order (source 8) of the car list opens the work module's page for its task. */
    @Test
    public void crowdSourcingOrderOpensTheWorkPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ListView car = ((MyViewPagerAdapter) queryPager(home).getAdapter()).getFragment(0).getView().findViewById(R.id.carTaskList);
        // The row position is the header count plus the index among data rows; if the order were
        // missing, indexOf would give -1 and the position would land before the first data row.
        int row = car.getHeaderViewsCount() + orderNos(car).indexOf("ZB202612160007");
        // Waits past the 300 ms window in which, as the person-tab tests note, xUtils drops a
        // repeated click.
        Thread.sleep(350);
        // No row view is passed; row serves as both the position and the id.
        car.performItemClick(null, row, row);
        Intent[] page = new Intent[1];
        // Every queued intent is drained on each pass and only the one aimed at
        // PageWebViewActivity is kept, because other activities may be started around the click; a
        // one-slot array is used because the lambda cannot assign a local.
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(home).getNextStartedActivity()) != null) {
                if (PageWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    page[0] = next;
                }
            }
            return page[0] != null;
        });
        assertNotNull(page[0]);
        assertEquals("ZB202612160007", page[0].getStringExtra("orderNo"));
    }

    /** C2: a dispersed-product row names its product and its state. */
    @Test
    public void cargoRowsNameTheirProductAndState() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        ViewPager pager = queryPager(home);
        pager.setCurrentItem(1);
        ListView cargo = ((MyViewPagerAdapter) pager.getAdapter()).getFragment(1).getView().findViewById(R.id.carTaskList);
        // The row view comes straight from the adapter's getView, so it is checked whether or not
        // the list has laid it out on screen.
        View row = cargo.getAdapter().getView(cargo.getHeaderViewsCount() + orderNos(cargo).indexOf("EH202612160005"), null, cargo);
        assertEquals("调研", ((TextView) row.findViewById(R.id.order_type)).getText().toString());
        assertEquals("作业中", ((TextView) row.findViewById(R.id.order_state)).getText().toString());
        assertEquals("北京市东城区东长安街1号", ((TextView) row.findViewById(R.id.task_address)).getText().toString());
    }

    /** A RefreshEvent3 (posted after a redeploy or a grab) reloads the car list: a user who left his company sees 未加入商户. */
    @Test
    public void refreshEventReloadsTheCarList() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        View car = ((MyViewPagerAdapter) queryPager(home).getAdapter()).getFragment(0).getView();
        // The list must first show orders, so a noOrderLayout that becomes visible later is caused
        // by the reload, not by a list that never loaded.
        assertFalse(orderNos((ListView) car.findViewById(R.id.carTaskList)).isEmpty());
        // The company flag changes before the event is posted, so the reload that the event
        // triggers sees the user outside any company.
        login("10001").put("joinedCompanyFlag", "0");
        EventBus.getDefault().post(new EventMessages.RefreshEvent3());
        waitFor(() -> car.findViewById(R.id.noOrderLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, car.findViewById(R.id.noOrderLayout).getVisibility());
    }

    /** C1: after the reply filter is chosen, reset brings back the orders it hid. */
    @Test
    public void resetClearsTheReplyFilter() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // The page-0 fragment is cast to MyCarTask to reach its filterDialog views.
        MyCarTask car = (MyCarTask) ((MyViewPagerAdapter) queryPager(home).getAdapter()).getFragment(0);
        ListView list = car.getView().findViewById(R.id.carTaskList);
        assertTrue(orderNos(list).contains("CX202612160001"));
        // Choose the reply filter, then press reset and confirm; CX202612160001 must still be
        // listed afterwards.
        car.filterDialog.stateReply.performClick();
        car.filterDialog.resetView.performClick();
        car.filterDialog.okButton.performClick();
        assertTrue(orderNos(list).contains("CX202612160001"));
    }
}

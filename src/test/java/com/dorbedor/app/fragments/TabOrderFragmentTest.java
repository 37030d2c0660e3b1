package com.dorbedor.app.fragments;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.adapter.MyViewPagerAdapter;
import com.dorbedor.app.model.CargoModel;
import com.dorbedor.app.model.MyTaskOrderModel;
import com.dorbedor.app.view.MyFragmentTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1/C2: the order query tab lists the user's car-insurance orders and his dispersed-product orders. */
@RunWith(RobolectricTestRunner.class)
public class TabOrderFragmentTest {

    @Before
    public void setUp() {
        login("10001").put("joinedCompanyFlag", "1");
    }

    private static List<String> orderNos(ListView list) throws Exception {
        List<String> out = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter a = list.getAdapter();
            if (a != null && a.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
                for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
                    Object o = a.getItem(i);
                    out.add(o instanceof CargoModel ? ((CargoModel) o).getOrderNo() : ((MyTaskOrderModel) o).getOrderNo());
                }
                return out;
            }
            Thread.sleep(50);
        }
        return out;
    }

    @Test
    public void orderQueryListsCarAndCargoOrdersOfTheUser() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        MyFragmentTabHost tabs = home.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment query = home.getSupportFragmentManager().findFragmentByTag("订单查询");
        ViewPager pager = query.getView().findViewById(R.id.pager1);
        MyViewPagerAdapter adapter = (MyViewPagerAdapter) pager.getAdapter();

        List<String> car = orderNos((ListView) adapter.getFragment(0).getView().findViewById(R.id.carTaskList));
        assertTrue(car.contains("CX202612160001"));
        assertTrue(car.contains("RS202612160008"));
        assertFalse(car.contains("HY202612160004"));
        assertFalse(car.contains("CX202612160010"));

        pager.setCurrentItem(1);
        List<String> cargo = orderNos((ListView) adapter.getFragment(1).getView().findViewById(R.id.carTaskList));
        assertTrue(cargo.contains("HY202612160004"));
        assertTrue(cargo.contains("EH202612160005"));
        assertFalse(cargo.contains("CX202612160001"));
    }
}

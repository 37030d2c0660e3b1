/*
 * Checks how MyViewPagerAdapter hands arguments to the order detail tabs. Each TabInfo carries an
 * id, a title and a fragment class. In the first test, tabs with ids 2, 3 and 5 receive the case
 * info, order work and leave message bundles, and each bundle reaches only its own tab. The second
 * test checks that order info, the type and the common fragment arguments all end up in the one
 * tab's bundle together.
 */
package com.dorbedor.app.adapter;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dorbedor.app.view.TabInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The order detail tabs each get their own arguments from the pager adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyViewPagerAdapterTest {

    @Test
    public void eachTabGetsTheBundleOfItsId() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(2, "报案信息", Fragment.class));
        tabs.add(new TabInfo(3, "基本信息", Fragment.class));
        tabs.add(new TabInfo(5, "其他", Fragment.class));
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(activity, activity.getSupportFragmentManager(), tabs);
        adapter.setCaseInfoBundle(bundle("caseNo", "C1"));
        adapter.setOrderWorkBundle(bundle("mOrderWorkUrl", "http://work"));
        adapter.setLeaveMessageBundle(bundle("leaveMsgUrl", "http://leave"));

        assertEquals("C1", adapter.getItem(0).getArguments().getString("caseNo"));
        // The case info tab must not carry the order work key, which shows that bundles are not
        // merged across tabs.
        assertNull(adapter.getItem(0).getArguments().getString("mOrderWorkUrl"));
        assertEquals("http://work", adapter.getItem(1).getArguments().getString("mOrderWorkUrl"));
        assertEquals("http://leave", adapter.getFragment(2).getArguments().getString("leaveMsgUrl"));
        // getItem must return the same fragment on repeated calls for one position, not build a
        // new one each time.
        assertSame(adapter.getItem(1), adapter.getItem(1));
        assertEquals("基本信息", adapter.getPageTitle(1));
    }

    @Test
    public void ehelpOrderTabsGetOrderInfoAndCommonArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(2, "报案信息", Fragment.class));
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(activity, activity.getSupportFragmentManager(), tabs);
        adapter.setOrderInfo("O1", "C1", "15");
        adapter.setType("1");
        adapter.setFragmentArguments(bundle("serviceId", "5"));

        Bundle args = adapter.getItem(0).getArguments();
        assertEquals("O1", args.getString("orderNo"));
        // The value given to setType comes back under the key isEhelpOrder.
        assertEquals("1", args.getString("isEhelpOrder"));
        assertEquals("5", args.getString("serviceId"));
    }

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }
}

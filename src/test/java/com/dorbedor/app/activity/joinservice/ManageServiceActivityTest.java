/*
 * Tests the service management list and the district editor it opens, checking results against the
 * service_districts and user_services tables in Store. Rows are reached by calling the list
 * adapter's getView directly, so a fresh row view is read each time instead of a child laid out on
 * screen. The first test deletes the only district and saves. The second saves unchanged and
 * reloads the list. The third alters the stored exam fields before the list loads.
 */
package com.dorbedor.app.activity.joinservice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** H5: the joined services are listed with their districts; a district removed on the address screen is saved; saved ones keep their names. */
@RunWith(RobolectricTestRunner.class)
public class ManageServiceActivityTest {

    @Test
    public void districtIsRemovedAndSaved() throws Exception {
        login("10001");
        final ManageServiceActivity a = Robolectric.buildActivity(ManageServiceActivity.class).setup().get();
        final ListView services = a.findViewById(R.id.listView);
        // The services arrive after the activity is built, so each poll builds a new row view; the
        // area text holding the district name marks the load as done.
        await(() -> ((android.widget.TextView) services.getAdapter().getView(0, null, services).findViewById(R.id.serviceAreasText)).getText().toString().contains("朝阳区"));
        services.getAdapter().getView(0, null, services).findViewById(R.id.manageServiceAreaText).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // serviceId 1 in the Intent matches the userServiceKey 10001/1, whose district rows the
        // save is expected to clear.
        assertEquals("1", edit.getStringExtra("serviceId"));

        ManageAddressActivity m = Robolectric.buildActivity(ManageAddressActivity.class, edit).setup().get();
        ListView addresses = m.findViewById(R.id.addressListView);
        assertEquals(1, addresses.getAdapter().getCount());
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.deleteAddressImage).performClick();
        // The delete prompt's views are found among the window manager's root views, which are
        // read by reflection from the mViews field of WindowManagerGlobal. The list is copied
        // first because a click can dismiss a window while the list is being walked. Every root
        // that holds stayTheCurrentText gets the click.
        for (View root : new java.util.ArrayList<>((List<View>) ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews"))) {
            if (root.findViewById(R.id.stayTheCurrentText) != null) {
                root.findViewById(R.id.stayTheCurrentText).performClick();
            }
        }
        // The count drops from 1 to 0 in the adapter before anything is saved. The Store rows are
        // removed only after rightText is tapped.
        assertEquals(0, addresses.getAdapter().getCount());
        pause();
        m.findViewById(R.id.rightText).performClick();
        await(() -> Store.where("service_districts", "userServiceKey", "10001/1").isEmpty());
        assertEquals(0, Store.where("service_districts", "userServiceKey", "10001/1").size());
    }

    /**
     * Reads the area text of the first service row, building that row afresh from the adapter on
     * each call so that newly loaded data is seen.
     */
    private static String areas(ListView services) {
        return ((TextView) services.getAdapter().getView(0, null, services).findViewById(R.id.serviceAreasText)).getText().toString();
    }

    @Test
    public void savedDistrictKeepsItsNames() throws Exception {
        login("10001");
        ManageServiceActivity a = Robolectric.buildActivity(ManageServiceActivity.class).setup().get();
        final ListView services = a.findViewById(R.id.listView);
        await(() -> areas(services).contains("朝阳区"));
        services.getAdapter().getView(0, null, services).findViewById(R.id.manageServiceAreaText).performClick();
        final ManageAddressActivity m = Robolectric.buildActivity(ManageAddressActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        pause();
        m.findViewById(R.id.rightText).performClick();
        await(m::isFinishing);
        // A second ManageServiceActivity loads the list again from Store, so the expected string
        // shows that the unchanged save kept the province, city and district names.
        final ListView again = Robolectric.buildActivity(ManageServiceActivity.class).setup().get().findViewById(R.id.listView);
        await(() -> areas(again).length() > 0);
        assertEquals("北京北京市朝阳区", areas(again));
    }

    @Test
    public void aFailedExamWithoutAScoreShowsNoScore() throws Exception {
        login("10001");
        // The first user_services row of user 10001 is marked as not passed and its examScore is
        // removed before the activity is built. The row is therefore drawn from a failed result
        // with no score to show.
        Store.where("user_services", "userId", "10001").get(0).put("isExamPass", "0");
        Store.where("user_services", "userId", "10001").get(0).remove("examScore");
        ManageServiceActivity a = Robolectric.buildActivity(ManageServiceActivity.class).setup().get();
        final ListView services = a.findViewById(R.id.listView);
        // the three rows show from the start; the failure text is set once the services load
        await(() -> ((TextView) services.getAdapter().getView(0, null, services).findViewById(R.id.scoreText_fail)).getText().length() > 0);
        TextView fail = services.getAdapter().getView(0, null, services).findViewById(R.id.scoreText_fail);
        assertEquals("考试失败", fail.getText().toString());
    }
}

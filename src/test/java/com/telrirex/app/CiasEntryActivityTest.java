/*
 * Checks under Robolectric that a closed work page sends an intent that starts CiasEntryActivity.
 * That activity must post one RefreshEvent3 on the default EventBus and finish. A result of
 * another kind must finish it without posting. The test instance subscribes to the bus itself to
 * count the events.
 */
package com.telrirex.app;

import android.app.Activity;
import android.content.Intent;

import com.dorbedor.app.utils.EventMessages;
import com.telrirex.work.sdkcallback.CiasAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** T8: the work page's result reaches the app through CiasEntryActivity, which refreshes the task list. */
@RunWith(RobolectricTestRunner.class)
public class CiasEntryActivityTest {

    /**
     * Counts the RefreshEvent3 posts received while this instance is registered. JUnit makes a new
     * instance for each test, so every test starts at zero.
     */
    private int refreshes;

    /**
     * EventBus finds this handler by the annotation and the parameter type. It runs on the posting
     * thread by default, so the count is already updated when create() returns.
     */
    @Subscribe
    public void onRefresh(EventMessages.RefreshEvent3 event) {
        refreshes++;
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is static and outlives each test, so unregistering stops later posts
        // from reaching a finished test instance.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void closedWorkPageRefreshesTheTaskList() {
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        CiasAPI.onPagerWebClosed(page);
        // Takes the intent that onPagerWebClosed started from the page, or null if it started
        // none.
        Intent sent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CiasEntryActivity.class.getName(), sent.getComponent().getClassName());
        // Resolving the bare action within the app's package checks that the manifest routes
        // CiasAPI.ACTION to CiasEntryActivity. This goes further than checking that the explicit
        // intent names it.
        assertEquals(CiasEntryActivity.class.getName(),
                page.getPackageManager().resolveActivity(new Intent(CiasAPI.ACTION).setPackage(page.getPackageName()), 0).activityInfo.name);

        // Building the activity from the sent intent runs its onCreate, which must post the
        // refresh and finish.
        CiasEntryActivity entry = Robolectric.buildActivity(CiasEntryActivity.class, sent).create().get();
        assertEquals(1, refreshes);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void otherResultFinishesWithoutRefresh() {
        // An intent of kind "resp" rather than a closed-page result. The entry activity must still
        // finish, but without a refresh.
        Intent intent = new Intent(CiasAPI.ACTION).putExtra(CiasAPI.EXTRA_KIND, "resp").putExtra(CiasAPI.EXTRA_CODE, 20000);
        CiasEntryActivity entry = Robolectric.buildActivity(CiasEntryActivity.class, intent).create().get();
        assertEquals(0, refreshes);
        assertTrue(entry.isFinishing());
    }
}

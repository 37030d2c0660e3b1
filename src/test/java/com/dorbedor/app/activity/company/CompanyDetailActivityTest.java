/*
 * Drives CompanyDetailActivity under Robolectric and checks the Store rows it leaves behind after
 * each click. Each test first seeds a user and one company_joins row through userWithJoin, and
 * then finds that row again by its applyId, which is "7" followed by the user id. For example,
 * user 20002 owns row 720002. Clicks on the order switch and on the quit row take effect later, so
 * every check first polls with await and then asserts the same condition again.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G2: the company detail turns order-taking off and applies to quit; with a margin held the quit waits for review. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {

    @Test
    public void switchOffAndQuit() throws Exception {
        // The last argument is chargeWay. This test passes "1" and the next one passes "", and
        // that difference is the only change in setup between a quit that opens
        // QuitCompanyDetailActivity and a quit that finishes at once.
        userWithJoin("20002", "2001", "3", "1", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("company", company("20002", "2001"));
        final CompanyDetailActivity a = Robolectric.buildActivity(CompanyDetailActivity.class, i).setup().get();
        ((SwitchButton) a.findViewById(R.id.check_jiedan)).performClick();
        // Waits on the stored row, not on the switch view, since the view alone cannot show
        // whether the change was saved. await returns quietly on timeout, so the assert below is
        // what makes a timeout fail.
        await(() -> "0".equals(Store.find("company_joins", "applyId", "720002").getString("getOrderSwitch")));
        assertEquals("0", Store.find("company_joins", "applyId", "720002").getString("getOrderSwitch"));

        a.findViewById(R.id.ll_quit_company).performClick();
        await(a::isFinishing);
        // The join is expected to stay in the Store with joinState changed to "4", not to be
        // removed.
        assertEquals("4", joinState("20002", "2001"));
        // getNextStartedActivity takes the intent out of the shadow's queue, so it can be read
        // only once for each start.
        assertEquals(QuitCompanyDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitWithoutMarginLeavesAtOnce() throws Exception {
        userWithJoin("20012", "2001", "3", "1", "");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("company", company("20012", "2001"));
        final CompanyDetailActivity a = Robolectric.buildActivity(CompanyDetailActivity.class, i).setup().get();
        a.findViewById(R.id.ll_quit_company).performClick();
        await(a::isFinishing);
        // joinState returns null when no row matches the user and the company, so this expects the
        // join row to be deleted.
        assertEquals(null, joinState("20012", "2001"));
        // No follow-up screen is expected when there is no charge way.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedSwitchChangeMovesTheSwitchBack() throws Exception {
        userWithJoin("20022", "2001", "3", "1", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("company", company("20022", "2001"));
        final CompanyDetailActivity a = Robolectric.buildActivity(CompanyDetailActivity.class, i).setup().get();
        final SwitchButton orderSwitch = a.findViewById(R.id.check_jiedan);
        // Recorded before the row is removed, so the test compares against whatever state the
        // switch showed after setup.
        final boolean before = orderSwitch.isChecked();
        // the company has let the user go meanwhile, so the server refuses the change
        Store.table("company_joins").remove(Store.find("company_joins", "applyId", "720022"));
        orderSwitch.performClick();
        // Polls until the switch shows its old state again after the server turns the change down.
        await(() -> orderSwitch.isChecked() == before);
        assertEquals(before, orderSwitch.isChecked());
    }
}

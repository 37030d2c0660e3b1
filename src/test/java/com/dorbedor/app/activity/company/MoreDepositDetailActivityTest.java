/*
 * Logs in as user 10002, whose join with company 2001 is already in the Store, then opens the
 * margin account screen. It checks the paid amount, the line stating how far the margin still has
 * to go, and the number of log rows.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;

/** G4: the margin account shows what was paid and the deduction log. */
@RunWith(RobolectricTestRunner.class)
public class MoreDepositDetailActivityTest {

    @Test
    public void paidMarginAndLogAreShown() throws Exception {
        login("10002");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MoreDepositDetailActivity.class).putExtra("company", company("10002", "2001"));
        final MoreDepositDetailActivity a = Robolectric.buildActivity(MoreDepositDetailActivity.class, i).setup().get();
        final TextView paid = a.findViewById(R.id.tv_already_pay);
        final ListView log = a.findViewById(R.id.record_listview);
        // Waits until both the paid text and the log have loaded. The adapter count includes
        // header and footer views, so here it is only required to exceed two, and the real rows
        // are counted below.
        await(() -> paid.getText().length() > 0 && log.getAdapter().getCount() > 2);
        assertEquals("80.00", paid.getText().toString());
        assertEquals("单笔扣缴,直至缴满1920.00元", ((TextView) a.findViewById(R.id.tv_issue)).getText().toString());
        // Counts rows the same way CompanyTestSupport.rows does: the adapter count minus header
        // and footer views.
        assertEquals(2, log.getAdapter().getCount() - log.getHeaderViewsCount() - log.getFooterViewsCount());
    }
}

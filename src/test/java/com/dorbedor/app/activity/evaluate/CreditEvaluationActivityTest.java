/*
 * Checks the tabs of the credit evaluation screen under Robolectric. shown finds whichever
 * fragment sits in the pager container, and rows counts the data rows of its list; tests tap a tab
 * and wait through PersonTestSupport.await until that fragment and its rows appear. One test seeds
 * twelve waiting orders to see paging add to the first page.
 */
package com.dorbedor.app.activity.evaluate;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.personcontent.PersonTestSupport;
import com.dorbedor.app.fragments.WaitingEvaluationFragment;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The credit evaluation screen: a tab opens with a tap on its word; the waiting list's note closes. */
@RunWith(RobolectricTestRunner.class)
public class CreditEvaluationActivityTest {

    /**
     * The fragment now in the fragmentPager container; the tab tests compare its class.
     */
    private static Fragment shown(CreditEvaluationActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentPager);
    }

    private static CreditEvaluationActivity open() {
        PersonTestSupport.newUser();
        return Robolectric.buildActivity(CreditEvaluationActivity.class).setup().get();
    }

    @Test
    public void tappingTheWaitingTabWordOpensTheWaitingList() throws Exception {
        CreditEvaluationActivity a = open();
        tapOn(a.findViewById(R.id.waitingEvaluationText));
        PersonTestSupport.await(() -> shown(a) instanceof WaitingEvaluationFragment);
        assertTrue(shown(a) instanceof WaitingEvaluationFragment);
    }

    private static int rows(CreditEvaluationActivity a) {
        ListView list = shown(a).getView() == null ? null : shown(a).getView().findViewById(R.id.listView);
        // Header and footer rows are taken off the adapter count: 12 orders with one header and
        // one footer give 14 - 1 - 1 = 12. The result is -1 while the fragment has no view or no
        // listView yet.
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void loadingMoreWaitingOrdersKeepsTheFirstPage() throws Exception {
        String user = PersonTestSupport.newUser();
        // The first seeded waiting row is cloned, so the new rows keep its other fields and only
        // the seller and order number change.
        JSONObject seed = Store.table("evaluation_waiting").get(0);
        for (int i = 0; i < 12; i++) {
            JSONObject row = (JSONObject) seed.clone();
            row.put("sellerUserId", user);
            row.put("orderNo", "EVW" + i);
            Store.table("evaluation_waiting").add(row);
        }
        CreditEvaluationActivity a = Robolectric.buildActivity(CreditEvaluationActivity.class).setup().get();
        tapOn(a.findViewById(R.id.waitingEvaluationText));
        // The first page holds 10 of the 12 seeded orders; onLoadMore must bring the total to 12,
        // so the first page's rows are kept rather than replaced by the second page's.
        PersonTestSupport.await(() -> shown(a) instanceof WaitingEvaluationFragment && rows(a) == 10);
        ((WaitingEvaluationFragment) shown(a)).onLoadMore();
        PersonTestSupport.await(() -> rows(a) == 12);
        assertEquals(12, rows(a));
    }

    @Test
    public void theWaitingListNoteClosesWithItsWords() throws Exception {
        CreditEvaluationActivity a = open();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last one
        // Here the tap goes to the tab's layout instead of its text, after the 350 ms pause.
        a.findViewById(R.id.waitingEvaluationLayout).performClick();
        // Waits for both the waiting fragment and its note, since the note shows only once the
        // fragment is in place.
        PersonTestSupport.await(() -> shown(a) instanceof WaitingEvaluationFragment && a.findViewById(R.id.indicatorText).isShown());
        tapOn(a.findViewById(R.id.closeImage));
        assertFalse(a.findViewById(R.id.indicatorText).isShown());
    }
}

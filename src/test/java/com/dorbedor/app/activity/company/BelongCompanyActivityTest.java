/*
 * Uses BelongCompanyActivity and SearchCorporateActivity with user 10004 logged in through
 * CompanyTestSupport. The join test moves from the list to the search screen through the started
 * Intent and applies to the single match. It then pauses and resumes the list so it reloads and
 * shows the new join. The second test feeds CompanyListAdapter2 two models and reuses one row,
 * checking that the status label is reset.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.adapter.CompanyListAdapter2;
import com.dorbedor.app.model.CompanyModel;
import com.dorbedor.app.activity.search.SearchCorporateActivity;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the company list shows my join states; searching a company and applying adds a pending row. */
@RunWith(RobolectricTestRunner.class)
public class BelongCompanyActivityTest {

    @Before
    public void setUp() {
        CompanyTestSupport.login("10004");
    }

    @Test
    public void applyingToACompanyAddsAPendingJoin() throws Exception {
        // The controller is kept so the same list screen can be paused and resumed after the join.
        ActivityController<BelongCompanyActivity> list = Robolectric.buildActivity(BelongCompanyActivity.class).setup();
        final BelongCompanyActivity belong = list.get();
        belong.findViewById(R.id.tv_addcompany).performClick();
        Intent search = shadowOf(belong).getNextStartedActivity();
        assertEquals(SearchCorporateActivity.class.getName(), search.getComponent().getClassName());

        final SearchCorporateActivity s = Robolectric.buildActivity(SearchCorporateActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.searchEdit)).setText("华信");
        CompanyTestSupport.pause();
        s.findViewById(R.id.searchButton).performClick();
        final ListView companies = s.findViewById(R.id.companyListView);
        // The search results arrive asynchronously, and exactly one company must match the name.
        CompanyTestSupport.await(() -> companies.getAdapter().getCount() > 0);
        assertEquals(1, companies.getAdapter().getCount());
        CompanyTestSupport.pause();
        companies.performItemClick(null, 0, 0);
        CompanyTestSupport.await(s::isFinishing);
        assertTrue(s.isFinishing());
        // The apply stores the join for user 10004 with joinState "1".
        assertEquals("1", Store.where("company_joins", "userId", "10004").get(0).getString("joinState"));

        // Pausing and resuming the list screen is what makes it show the new join row.
        list.pause().resume();
        final ListView rows = belong.findViewById(R.id.belong_listview);
        CompanyTestSupport.await(() -> CompanyTestSupport.rows(rows) > 0);
        assertEquals(1, CompanyTestSupport.rows(rows));
    }

    @Test
    public void aRecycledRowOfAnUnlistedJoinStateShowsNoStatus() {
        BelongCompanyActivity belong = Robolectric.buildActivity(BelongCompanyActivity.class).setup().get();
        List<CompanyModel> companies = new ArrayList<>();
        companies.add(company("3"));
        companies.add(company("0"));
        CompanyListAdapter2 adapter = new CompanyListAdapter2(belong, companies);
        ListView parent = belong.findViewById(R.id.belong_listview);
        // Row 0 has join state 3, whose status label is set.
        View row = adapter.getView(0, null, parent);
        assertEquals("已加入", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The same row goes back as convertView for state 0, which has no label. The text left
        // from state 3 must be cleared.
        adapter.getView(1, row, parent);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Builds a company model that differs only by join state, with the other fields the adapter
     * binds filled in.
     */
    private static CompanyModel company(String joinState) {
        CompanyModel c = new CompanyModel();
        c.setCompanyName("华信");
        c.setJoinState(joinState);
        c.setJoinTeamFlag("0");
        c.setCompanyChargeWay("");
        return c;
    }
}

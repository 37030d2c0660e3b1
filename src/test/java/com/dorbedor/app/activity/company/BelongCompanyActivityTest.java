package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.search.SearchCorporateActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: the company list shows my join states; searching a company and applying adds a pending row. */
@RunWith(RobolectricTestRunner.class)
public class BelongCompanyActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
        AppConfig.sessionId = Store.login(Store.find("users", "userId", "10004"));
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applyingToACompanyAddsAPendingJoin() throws Exception {
        ActivityController<BelongCompanyActivity> list = Robolectric.buildActivity(BelongCompanyActivity.class).setup();
        final BelongCompanyActivity belong = list.get();
        belong.findViewById(R.id.tv_addcompany).performClick();
        Intent search = shadowOf(belong).getNextStartedActivity();
        assertEquals(SearchCorporateActivity.class.getName(), search.getComponent().getClassName());

        final SearchCorporateActivity s = Robolectric.buildActivity(SearchCorporateActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.searchEdit)).setText("华信");
        s.findViewById(R.id.searchButton).performClick();
        final ListView companies = s.findViewById(R.id.companyListView);
        await(() -> companies.getAdapter().getCount() > 0);
        assertEquals(1, companies.getAdapter().getCount());
        companies.performItemClick(null, 0, 0);
        await(s::isFinishing);
        assertTrue(s.isFinishing());
        assertEquals("1", Store.where("company_joins", "userId", "10004").get(0).getString("joinState"));

        list.pause().resume();
        final ListView rows = belong.findViewById(R.id.belong_listview);
        await(() -> rows.getAdapter().getCount() > 1);
        assertEquals(2, rows.getAdapter().getCount());  // the list header and the pending company
    }
}

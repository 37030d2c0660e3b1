/*
 * Opens CompanyStatusActivity for a seeded join with company 2003 and presses the button inside
 * rl_add_company, then its dialog. A join seeded with joinState "2" and auditResult "2" is
 * expected to go back to joinState "1". A join with joinState "1" is expected to be removed from
 * the Store.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;

/** G5: a refused application is sent again; a pending one is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class CompanyStatusActivityTest {

    /**
     * company returns null when the user has no join with 2003, so userWithJoin must run before
     * this is called.
     */
    private CompanyStatusActivity open(String userId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyStatusActivity.class).putExtra("company", company(userId, "2003"));
        return Robolectric.buildActivity(CompanyStatusActivity.class, i).setup().get();
    }

    @Test
    public void refusedApplicationIsSentAgain() throws Exception {
        userWithJoin("20005", "2003", "2", "2", "");
        final CompanyStatusActivity a = open("20005");
        a.findViewById(R.id.rl_add_company).performClick();
        // The click only raises a MessageDialog. The join row is expected to change only after
        // confirm presses its 确定 button.
        confirm();
        await(a::isFinishing);
        assertEquals("1", joinState("20005", "2003"));
    }

    @Test
    public void pendingApplicationIsCancelled() throws Exception {
        userWithJoin("20015", "2003", "1", "", "");
        final CompanyStatusActivity a = open("20015");
        // The first child of rl_add_company carries the button's label, and for a join in state
        // "1" the label is expected to read 取消申请.
        assertEquals("取消申请", ((android.widget.TextView) ((android.view.ViewGroup) a.findViewById(R.id.rl_add_company)).getChildAt(0)).getText().toString());
        a.findViewById(R.id.rl_add_company).performClick();
        confirm();
        await(a::isFinishing);
        assertEquals(null, joinState("20015", "2003"));
    }
}

/*
 * Seeds a join with joinState "4" and charge way "1", opens QuitCompanyDetailActivity, and expects
 * the recall button to set joinState back to "3" before the screen finishes.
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

/** G7: a quit application is withdrawn from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class QuitCompanyDetailActivityTest {

    @Test
    public void quitIsWithdrawn() throws Exception {
        // These are the states CompanyDetailActivityTest expects after a quit made while a charge
        // way is set.
        userWithJoin("20007", "2001", "4", "1", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuitCompanyDetailActivity.class).putExtra("company", company("20007", "2001"));
        final QuitCompanyDetailActivity a = Robolectric.buildActivity(QuitCompanyDetailActivity.class, i).setup().get();
        // No dialog is confirmed, so the recall is expected to start from the click alone.
        a.findViewById(R.id.bt_recall).performClick();
        await(a::isFinishing);
        assertEquals("3", joinState("20007", "2001"));
    }
}

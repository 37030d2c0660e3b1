/*
 * Checks DepositNumberActivity in two ways. In the first test it is built directly with margin
 * extras, and choosing the first option and then pressing tv_add is expected to set the join row's
 * chargeWay to "2". In the second test it is reached from CompanyDetailActivity, and the
 * explanation text is expected to carry the figures of company 2003.
 */
package com.dorbedor.app.activity.company;

import android.content.Intent;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.dorbedor.app.activity.company.CompanyTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** G3: the margin screen shows the company's margin; choosing "deduct per commission" confirms charge way 2 with the server. */
@RunWith(RobolectricTestRunner.class)
public class DepositNumberActivityTest {

    @Test
    public void deductPerCommissionIsConfirmed() throws Exception {
        userWithJoin("20003", "2001", "3", "1", "");
        // This test passes the margin figures itself, while marginComesFromTheCompany leaves them
        // to CompanyDetailActivity.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DepositNumberActivity.class)
                .putExtra("company", company("20003", "2001")).putExtra("margin", "10").putExtra("marginMaxPrice", "2000");
        DepositNumberActivity a = Robolectric.buildActivity(DepositNumberActivity.class, i).setup().get();
        a.findViewById(R.id.rl_deposit_one).performClick();
        // Keeps the click on tv_add clear of the quick-click guard after the option click.
        pause();
        a.findViewById(R.id.tv_add).performClick();
        await(() -> "2".equals(Store.find("company_joins", "applyId", "720003").getString("chargeWay")));
        assertEquals("2", Store.find("company_joins", "applyId", "720003").getString("chargeWay"));
        // A dialog is expected once the change has been confirmed.
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void marginComesFromTheCompany() throws Exception {
        userWithJoin("20053", "2003", "3", "1", "");
        // Changed in place before any screen is built, so every later read of company 2003 sees
        // charge way "3".
        Store.find("companies", "companyId", "2003").put("companyChargeWay", "3");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("company", company("20053", "2003"));
        final CompanyDetailActivity d = Robolectric.buildActivity(CompanyDetailActivity.class, i).setup().get();
        d.findViewById(R.id.ll_account_deposit).performClick();
        // peekNextStartedActivity looks at the intent without taking it, so getNextStartedActivity
        // can still take it on the next line.
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        DepositNumberActivity a = Robolectric.buildActivity(DepositNumberActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        // The expected text holds 10% and 3000, while the first test passed 10 and 2000. These
        // figures therefore have to come through CompanyDetailActivity from company 2003, not from
        // any fixed extras.
        assertEquals("保证金从服务佣金上扣除,每笔佣金扣除10%,直至扣满3000元为止。", ((TextView) a.findViewById(R.id.tv_caseone_explain)).getText().toString());
    }
}

/*
 * Runs two account-screen checks. The first shows a balance seeded into the accounts table and the
 * card count left by newUser. The second shows the details page listing two log rows for user
 * 10001 with the empty-list text hidden.
 */
package com.dorbedor.app.activity.personcontent;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.OrderTestSupport;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** M: my account shows the user's balance and the number of bound cards. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void showsBalanceAndCards() throws Exception {
        String userId = PersonTestSupport.newUser();
        JSONObject account = new JSONObject();
        account.put("userId", userId);
        account.put("userMoney", "321.50");
        Store.table("accounts").add(account);
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.accountBalance);
        // The balance is filled in later than setup returns, so the test polls the main looper
        // until the text matches instead of reading it right away.
        PersonTestSupport.await(() -> "321.50".contentEquals(balance.getText()));
        assertEquals("321.50", balance.getText().toString());
        // 1张 follows from the single card newUser adds.
        assertEquals("1张", ((TextView) a.findViewById(R.id.bankCardNum)).getText().toString());
    }

    /** M4: the transaction log lists the user's rows without the "no records" text. */
    @Test
    public void logShowsRowsWithoutEmptyText() throws Exception {
        OrderTestSupport.login("10001");
        AccountDetailsActivity a = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        // Polls the activity's accountList field directly until both rows have loaded.
        OrderTestSupport.waitFor(() -> a.accountList.size() == 2);
        assertEquals(2, a.accountList.size());
        assertFalse(a.noOrderText.isShown());
    }
}

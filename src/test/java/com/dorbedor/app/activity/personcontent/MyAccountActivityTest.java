package com.dorbedor.app.activity.personcontent;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
        PersonTestSupport.await(() -> "321.50".contentEquals(balance.getText()));
        assertEquals("321.50", balance.getText().toString());
        assertEquals("1张", ((TextView) a.findViewById(R.id.bankCardNum)).getText().toString());
    }
}

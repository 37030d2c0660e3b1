/*
 * Drives the add-card screen in Robolectric. It creates a user with one card through
 * PersonTestSupport, requests an SMS code and waits until Store holds a code for the user's
 * mobile. It then picks a bank, fills the card fields with that code and submits. The 350 ms
 * sleeps keep each click apart from the last, and the assertions read back both the activity's
 * result code and the user's bank_cards rows.
 */
package com.dorbedor.app.activity.personcontent;

import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M6: a new bank card is bound with the SMS code sent to the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class AddBankActivityTest {

    @Test
    public void cardIsAddedWithTheSmsCode() throws Exception {
        String userId = PersonTestSupport.newUser();
        // newUser stores the mobile as "139000" plus the id, so the code lookup below keys on that
        // same string.
        String mobile = Store.find("users", "userId", userId).getString("mobile");
        AppConfig.realName = "测试";
        AddBankActivity a = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last click in this process
        a.findViewById(R.id.getVerify).performClick();
        PersonTestSupport.await(() -> Store.find("codes", "target", mobile) != null);
        GridView banks = a.findViewById(R.id.bankGrid);
        Thread.sleep(350);
        banks.performItemClick(null, 3, 3); // 建设银行
        ((EditText) a.findViewById(R.id.bankNoText)).setText("6227000011112222");
        ((EditText) a.findViewById(R.id.bankBranch)).setText("北京朝阳支行");
        ((EditText) a.findViewById(R.id.verifyText)).setText(Store.find("codes", "target", mobile).getString("code"));
        Thread.sleep(350);
        a.findViewById(R.id.netButton).performClick();
        PersonTestSupport.await(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        List<JSONObject> cards = Store.where("bank_cards", "userId", userId);
        // Two rows, because newUser already added one card; the new card is read at index 1.
        assertEquals(2, cards.size());
        assertEquals("建设银行", cards.get(1).getString("bankName"));
        assertEquals("6227000011112222", cards.get(1).getString("bankNo"));
    }
}

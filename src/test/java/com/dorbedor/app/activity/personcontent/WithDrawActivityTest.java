/*
 * Tests withdrawals against an accounts row of 1000.00 created in setUp. open first puts an SMS
 * code of 123456 for the user's mobile into Store, as if the code step had run. It then builds the
 * screen and waits until the card tail shows 1234, the last digits of newUser's card. confirm
 * types an amount and a code, taps confirm, and waits for either the screen to finish or the
 * wrong-code toast. The tests check the balance on the account object kept from setUp, a lone
 * decimal point as input, and a withdrawal to a second card picked through a result.
 */
package com.dorbedor.app.activity.personcontent;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M: a withdrawal to the first bound card with the SMS code lowers the balance. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {
    private String userId;
    /**
     * Read back after a withdrawal rather than looked up again, so the expected balance is checked
     * on the object added to the accounts table.
     */
    private JSONObject account;

    @Before
    public void setUp() {
        userId = PersonTestSupport.newUser();
        account = new JSONObject();
        account.put("userId", userId);
        account.put("userMoney", "1000.00");
        Store.table("accounts").add(account);
    }

    /** Opens the screen once it shows the first bound card. */
    private WithDrawActivity open() throws Exception {
        JSONObject sms = new JSONObject(); // what the SMS step leaves behind
        sms.put("target", "139000" + userId);
        sms.put("code", "123456");
        // Stamped with the current time, like a code just sent.
        sms.put("time", System.currentTimeMillis());
        Store.table("codes").add(sms);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WithDrawActivity.class).putExtra("availableMoney", "1000.00");
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, i).setup().get();
        TextView tail = a.findViewById(R.id.tailNum);
        PersonTestSupport.await(() -> "1234".contentEquals(tail.getText()));
        return a;
    }

    private WithDrawActivity withdraw(String amount, String code) throws Exception {
        return confirm(open(), amount, code);
    }

    private static WithDrawActivity confirm(WithDrawActivity a, String amount, String code) throws Exception {
        ((EditText) a.findViewById(R.id.money)).setText(amount);
        ((EditText) a.findViewById(R.id.draw_verify)).setText(code);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.affirm).performClick();
        // Either outcome ends the wait; a wrong code shows the toast and leaves the screen open,
        // which wrongCodeKeepsBalance asserts.
        PersonTestSupport.await(() -> a.isFinishing() || "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    @Test
    public void withdrawLowersBalance() throws Exception {
        assertTrue(withdraw("250", "123456").isFinishing());
        // 1000.00 minus 250 gives 750.00, kept to two decimals.
        assertEquals("750.00", account.getString("userMoney"));
    }

    @Test
    public void wrongCodeKeepsBalance() throws Exception {
        assertFalse(withdraw("250", "000000").isFinishing());
        assertEquals("1000.00", account.getString("userMoney"));
    }

    @Test
    public void amountMayStartWithAPoint() throws Exception {
        WithDrawActivity a = open();
        ((EditText) a.findViewById(R.id.money)).setText(".");
        assertFalse(a.isFinishing());
    }

    @Test
    public void withdrawGoesToThePickedCard() throws Exception {
        JSONObject other = new JSONObject();
        other.put("idBank", "8" + userId);
        other.put("userId", userId);
        other.put("bankName", "中国建设银行");
        other.put("bankNo", "6217000000005678");
        other.put("branchBank", "上海分行");
        Store.table("bank_cards").add(other);
        WithDrawActivity a = open();
        TextView tail = a.findViewById(R.id.tailNum);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.withdraw_select_bank_card).performClick();
        Intent picked = new Intent().putExtra("bankName", "中国建设银行").putExtra("bankNo", "6217000000005678")
                .putExtra("bankUser", "测试").putExtra("branch", "上海分行");
        // The picker's reply is faked by handing back the started intent with RESULT_FIRST_USER
        // and the chosen card's extras.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_FIRST_USER, picked);
        assertEquals("5678", tail.getText().toString());
        assertTrue(confirm(a, "250", "123456").isFinishing());
        // The withdrawal row carries the idBank of the picked card, 8 plus the id, not newUser's 9
        // plus the id.
        assertEquals("8" + userId, Store.find("withdrawals", "userId", userId).getString("bankId"));
    }
}

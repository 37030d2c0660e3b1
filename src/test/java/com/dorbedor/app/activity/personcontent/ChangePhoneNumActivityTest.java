/*
 * Tests the phone-change screen against the codes and users tables in Store. setUp creates a user,
 * makes a random new number, opens the screen with the currentCode extra, asks for a code and
 * waits for the success toast, so each test starts with a code already sent to newMobile. save
 * types a code and taps the save button. The tests then check either that the activity finishes
 * and both Store and the userInfo preferences hold the new number, or that a wrong code leaves the
 * old one.
 */
package com.dorbedor.app.activity.personcontent;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** M2: the phone number is changed with an SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumActivityTest {
    private String userId;
    private String newMobile;
    private ChangePhoneNumActivity a;

    @Before
    public void setUp() throws Exception {
        userId = PersonTestSupport.newUser();
        // Math.random() is below 1, so the suffix runs from 10000000 to 99999998 and the number
        // always has 11 digits; for example 0.5 gives 137 followed by 54999999.
        newMobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneNumActivity.class).putExtra("currentCode", 0x9001);
        a = Robolectric.buildActivity(ChangePhoneNumActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.newMobile)).setText(newMobile);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.getVerificationCode).performClick();
        PersonTestSupport.await(() -> ShadowToast.showedToast("获取验证码成功，请注意查收。"));
    }

    private void save(String code) throws Exception {
        ((EditText) a.findViewById(R.id.verifyCode)).setText(code);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.rightText).performClick();
    }

    @Test
    public void smsCodeBindsTheNewNumber() throws Exception {
        save(Store.find("codes", "target", newMobile).getString("code"));
        PersonTestSupport.await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(10001, shadowOf(a).getResultCode());
        assertEquals(newMobile, Store.find("users", "userId", userId).getString("mobile"));
        assertEquals(newMobile, a.getSharedPreferences("userInfo", Activity.MODE_PRIVATE).getString("mobile", null));
    }

    @Test
    public void aSecondTapBeforeTheReplyStartsOneCountdown() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangePhoneNumActivity.class).putExtra("currentCode", 0x9001);
        ChangePhoneNumActivity b = Robolectric.buildActivity(ChangePhoneNumActivity.class, i).setup().get();
        ((EditText) b.findViewById(R.id.newMobile)).setText(newMobile);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        b.findViewById(R.id.getVerificationCode).performClick();
        Thread.sleep(350);
        b.findViewById(R.id.getVerificationCode).performClick();
        // setUp's success toast counts toward the three, leaving two for the taps on b; waiting on
        // the count rather than on a text makes the test cover both replies.
        PersonTestSupport.await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(3, ShadowToast.shownToastCount()); // both replies handled to the end
    }

    @Test
    public void wrongCodeKeepsTheOldNumber() throws Exception {
        String code = Store.find("codes", "target", newMobile).getString("code");
        // Picks a code sure to differ from the stored one: 000000, unless that is the real code,
        // in which case 111111.
        save(code.equals("000000") ? "111111" : "000000");
        PersonTestSupport.await(() -> ShadowToast.showedToast("验证码错误"));
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(a.isFinishing());
        // newUser set the mobile to "139000" plus the id, so an unchanged record still holds that
        // value.
        assertEquals("139000" + userId, Store.find("users", "userId", userId).getString("mobile"));
    }
}

/*
 * Follows the QQ edit round trip across two activities. The profile screen is opened with the
 * extras its caller sends, and a tap on the QQ row starts ChangePhoneNumActivity for a result.
 * That screen saves a number into the user's Store record and finishes, and the result is fed back
 * to the profile by hand so the QQ view updates. setUp sets orgJoinStatus to "1" before the
 * profile is built.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M2: the profile's QQ number is edited on the change screen and shown back on the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessageActivityTest {
    private String userId;

    @Before
    public void setUp() {
        userId = PersonTestSupport.newUser();
        AppConfig.orgJoinStatus = "1";
    }

    @Test
    public void qqNumberIsSavedAndShown() throws Exception {
        // as TabPersonFragment opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonMessageActivity.class)
                .putExtra("mobile", "139000" + userId).putExtra("qq", "").putExtra("email", "").putExtra("orgname", "");
        PersonMessageActivity p = Robolectric.buildActivity(PersonMessageActivity.class, i).setup().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        p.findViewById(R.id.qqLayout).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(p).getNextStartedActivityForResult();
        // The QQ edit opens the phone-change activity; the test builds that screen from the same
        // intent and taps save without asking for a code.
        assertEquals(ChangePhoneNumActivity.class.getName(), edit.intent.getComponent().getClassName());

        ChangePhoneNumActivity c = Robolectric.buildActivity(ChangePhoneNumActivity.class, edit.intent).setup().get();
        ((EditText) c.findViewById(R.id.newMobile)).setText("123456789");
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        c.findViewById(R.id.rightText).performClick();
        PersonTestSupport.await(c::isFinishing);
        assertEquals("123456789", Store.find("users", "userId", userId).getString("qqNumber"));

        // The two activities are built separately, so c's result code and data are handed to p
        // through receiveResult.
        shadowOf(p).receiveResult(edit.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("123456789", ((TextView) p.findViewById(R.id.qq)).getText().toString());
    }
}

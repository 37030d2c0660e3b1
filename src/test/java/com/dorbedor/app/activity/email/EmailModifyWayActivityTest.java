/*
 * Opens EmailModifyWayActivity with a mobile number and an address, taps the mobile label, and
 * expects PhoneEmailOneActivity to start with the mobile way. It starts no server and does not log
 * in.
 */
package com.dorbedor.app.activity.email;

import android.content.Intent;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.personcontent.PhoneEmailOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Changing the e-mail: a tap on the words of a way chooses that way. */
@RunWith(RobolectricTestRunner.class)
public class EmailModifyWayActivityTest {

    @Test
    public void tappingTheMobileWordsChoosesTheMobileWay() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EmailModifyWayActivity.class)
                .putExtra("mobile", "13800000005").putExtra("email", "a@b.cn");
        EmailModifyWayActivity a = Robolectric.buildActivity(EmailModifyWayActivity.class, i).setup().get();
        // Taps the label text itself rather than clicking the row around it, so the tap has to
        // reach the handler that chooses the way.
        tapOn(a.findViewById(R.id.tv_phoneshow));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneEmailOneActivity.class.getName(), next.getComponent().getClassName());
        // The chosen way is passed as the string extra verifyWay.
        assertEquals("mobile", next.getStringExtra("verifyWay"));
    }
}

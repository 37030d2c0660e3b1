/*
 * Opens JoinServiceActivity for service 1, ticks the agreement box, and feeds the intent that
 * click starts into MentActivity to check the title it shows.
 */
package com.dorbedor.app.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.join.JoinServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The join-service screen's agreement link opens the joining agreement. */
@RunWith(RobolectricTestRunner.class)
public class MentActivityTest {

    @Test
    public void joinServiceOpensJoiningAgreement() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinServiceActivity.class).putExtra("serviceId", "1");
        JoinServiceActivity join = Robolectric.buildActivity(JoinServiceActivity.class, i).setup().get();
        // 350 ms clears the 300 ms window in which a click that comes too soon after the last one
        // is ignored.
        Thread.sleep(350);
        join.findViewById(R.id.cb_iagree).performClick();
        // The intent JoinServiceActivity started is reused, so MentActivity gets exactly the
        // extras the click set.
        MentActivity ment = Robolectric.buildActivity(MentActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        assertEquals("《路安加盟协议》", ((TextView) ment.findViewById(R.id.titleText)).getText().toString());
    }
}

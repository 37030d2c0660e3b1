package com.dorbedor.app.activity.email;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-email screen hands the new address on; the verify screen names it in its hint. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyActivityTest {

    @Test
    public void hintNamesTheNewAddress() throws Exception {
        EmailAddActivity add = Robolectric.buildActivity(EmailAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.emailEdit)).setText("new@dorbedor.com");
        Thread.sleep(350);
        add.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        EmailVerifyActivity verify = Robolectric.buildActivity(EmailVerifyActivity.class, next).setup().get();
        assertEquals("请输入您new@dorbedor.com邮箱收到的验证码。",
                ((TextView) verify.findViewById(R.id.inputVerifyCodeHint)).getText().toString());
    }

    @Test
    public void aSecondSendBeforeTheFirstReplyKeepsOneCountdown() throws Exception {
        StandInServer.start();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EmailVerifyActivity.class)
                .putExtra("verifyWay", "mobile").putExtra("mobile", "13800000005");
        ActivityController<EmailVerifyActivity> c = Robolectric.buildActivity(EmailVerifyActivity.class, i).create();
        EmailVerifyActivity verify = c.get();
        TextView send = verify.findViewById(R.id.getVerifyText);
        String seconds = verify.getString(R.string.get_verifytime);
        // a reply's error reaches the main thread's handler, which on a phone ends the app
        final Throwable[] crash = {null};
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // the screen sends a code as it opens; resend is tapped before that reply is handled
            send.performClick();
            Thread.sleep(1500); // both replies wait for the main thread
            waitFor(() -> send.getText().toString().endsWith(seconds));
        } finally {
            main.setUncaughtExceptionHandler(previous);
        }
        assertNull(crash[0]);
        assertTrue(send.getText().toString().endsWith(seconds));
        c.destroy();
    }
}

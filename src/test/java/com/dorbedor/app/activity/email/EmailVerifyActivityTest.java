package com.dorbedor.app.activity.email;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
}

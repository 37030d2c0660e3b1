/*
 * Drives RegistActivity through sign-up. It types a random mobile, asks for a code, reads the
 * captcha the server recorded in the Store's captchas table and enters it in the popup. It then
 * reads the SMS code sent and submits with a password and the agreement ticked. The captcha and
 * code helpers come from ForgetPasswordActivityTest and waitForStart from LoginActivityTest. The
 * other tests check the wrong-captcha toast and the refusal of a second email-code tap.
 */
package com.dorbedor.app.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.company.CertificatActivity;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A4: a new account through captcha and SMS code, then logged in and sent to the identity check. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void registersAndLogsInTheNewUser() throws Exception {
        // 139 plus eight random digits, so each run registers a mobile that is unlikely to exist
        // yet.
        String mobile = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ForgetPasswordActivityTest.type((EditText) a.findViewById(R.id.regist_userName_txt), mobile);
        // The captcha count is taken before the tap, so lastCaptcha can pick the row this request
        // adds rather than an older one.
        int captchas = Store.table("captchas").size();
        ForgetPasswordActivityTest.tap(a.findViewById(R.id.z_get_verify));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String captcha = ForgetPasswordActivityTest.lastCaptcha(captchas, popup);
        ((EditText) popup.getContentView().findViewById(R.id.verify_et)).setText(captcha);
        popup.getContentView().findViewById(R.id.verify_ensure).performClick();
        // codeSentTo returns the SMS code recorded for this mobile once the captcha has been
        // accepted.
        String code = ForgetPasswordActivityTest.codeSentTo(mobile, popup);
        assertEquals("短信已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.regist_phone_verify_txt)).setText(code);
        ((EditText) a.findViewById(R.id.regist_password_txt)).setText("Abc12345");
        ((CheckBox) a.findViewById(R.id.cb_iagree)).setChecked(true);
        ForgetPasswordActivityTest.tap(a.findViewById(R.id.sign_in_button));
        // A successful sign-up logs in and opens CertificatActivity; a null here means no screen
        // opened within 8 seconds.
        Intent next = LoginActivityTest.waitForStart(a, 8000);
        assertEquals(CertificatActivity.class.getName(), next.getComponent().getClassName());
        JSONObject user = Store.find("users", "mobile", mobile);
        assertNotNull(user);
        // The new row starts with individualState 0, the state that routes to the identity check.
        assertEquals("0", user.getString("individualState"));
    }

    @Test
    public void wrongCaptchaIsShownInThePopup() throws Exception {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ForgetPasswordActivityTest.type((EditText) a.findViewById(R.id.regist_userName_txt), "13900000000");
        int captchas = Store.table("captchas").size();
        ForgetPasswordActivityTest.tap(a.findViewById(R.id.z_get_verify));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String captcha = ForgetPasswordActivityTest.lastCaptcha(captchas, popup);
        ((EditText) popup.getContentView().findViewById(R.id.verify_et)).setText(captcha.equals("0000") ? "1111" : "0000");
        popup.getContentView().findViewById(R.id.verify_ensure).performClick();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds, idling the looper, because the toast appears only after the
        // captcha check's reply comes back.
        while (!"图形验证码错误".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondEmailTapBeforeTheFirstTickIsRefused() throws Exception {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.regist_email_txt)).setText("new.user@example.com");
        // The two taps come with no looper pass between them, so the first countdown tick hasn't
        // run and the second tap must be refused with the one-minute toast.
        a.findViewById(R.id.get_email_verify).performClick();
        a.findViewById(R.id.get_email_verify).performClick();
        assertEquals("邮箱验证码一分钟以后才能再次发送！", ShadowToast.getTextOfLatestToast());
    }
}

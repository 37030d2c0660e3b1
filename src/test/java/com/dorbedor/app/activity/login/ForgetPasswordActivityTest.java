package com.dorbedor.app.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A5: a forgotten password is reset by SMS code (captcha first); the user then logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /** The code of the newest captcha the stand-in drew, once the popup shows it (a user reads it off the picture). */
    static String lastCaptcha(int before, PopupWindow popup) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        List<JSONObject> rows = Store.table("captchas");
        ImageView picture = popup.getContentView().findViewById(R.id.verify_img);
        while ((rows.size() == before || picture.getDrawable() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return rows.get(rows.size() - 1).getString("code");
    }

    /** The SMS code the stand-in sent to the number, once the app has closed the captcha popup (a user reads it off the phone). */
    static String codeSentTo(String target, PopupWindow popup) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((Store.find("codes", "target", target) == null || popup.isShowing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return Store.find("codes", "target", target).getString("code");
    }

    /** Taps an @Event view the way a user does: xUtils drops a click that comes within 300 ms of the last one. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    /** Types like a user, one character at a time at the cursor (the phone fields format as they go). */
    static void type(EditText e, String text) {
        for (char c : text.toCharArray()) {
            e.setSelection(e.length());
            e.getText().insert(e.length(), String.valueOf(c));
        }
    }

    @Test
    public void resetsThePasswordBySmsCode() throws Exception {
        String mobile = "137" + String.format("%08d", (int) (Math.random() * 1e8));
        JSONObject user = new JSONObject();
        user.put("userId", mobile.substring(6));
        user.put("oldUserId", mobile.substring(7));
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("password", "forgotten");
        user.put("simplePwd", "1");
        user.put("individualState", "0");
        Store.table("users").add(user);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("type", "0");
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, i).setup().get();
        type((EditText) a.findViewById(R.id.regist_userName_txt), mobile);
        int captchas = Store.table("captchas").size();
        tap(a.findViewById(R.id.z_get_verify));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.verify_et)).setText(lastCaptcha(captchas, popup));
        popup.getContentView().findViewById(R.id.verify_ensure).performClick();
        String code = codeSentTo(mobile, popup);

        ((EditText) a.findViewById(R.id.regist_verify_txt)).setText(code);
        ((EditText) a.findViewById(R.id.regist_password_txt)).setText("Xyz98765");
        ((EditText) a.findViewById(R.id.regist_password_txt2)).setText("Xyz98765");
        tap(a.findViewById(R.id.regist));
        long end = System.currentTimeMillis() + 5000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // what the login screen sends for the new password
        String salt = a.getString(R.string.MD5End);
        assertEquals(Md5Utils.getInstance().hashString("Xyz98765" + salt), Store.find("users", "mobile", mobile).getString("password"));
    }

    @Test
    public void differentConfirmationIsRefused() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("type", "0");
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, i).setup().get();
        type((EditText) a.findViewById(R.id.regist_userName_txt), "13712345678");
        ((EditText) a.findViewById(R.id.regist_verify_txt)).setText("123456");
        ((EditText) a.findViewById(R.id.regist_password_txt)).setText("Xyz98765");
        ((EditText) a.findViewById(R.id.regist_password_txt2)).setText("Xyz98766");
        tap(a.findViewById(R.id.regist));
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the change-password screen end to end against the local server. setUp adds a user with a
 * random mobile to Store and leaves the session id, token and saved password hash that a log in
 * would leave. open fills the old and new password fields, requests an SMS code, copies the code
 * Store recorded for that mobile and confirms. Each test then checks the latest toast, whether the
 * login screen was started, and the password hash and simplePwd flag in Store's users table.
 */
package com.dorbedor.app.activity.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.prefs.UserPrefs;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A6: the logged-in user changes the login password with an SMS code and is sent to log in again. */
@RunWith(RobolectricTestRunner.class)
public class ModifiLoginPsdActivityTest {
    private String mobile;
    private String salt;

    @Before
    public void setUp() {
        StandInServer.start();
        salt = RuntimeEnvironment.getApplication().getString(R.string.MD5End);
        // Builds an 11-digit number: a random value of 0.01234567 gives 1234567, which is padded
        // to 01234567, so mobile is 13601234567; userId and oldUserId are then its last five
        // (34567) and last four (4567) digits.
        mobile = "136" + String.format("%08d", (int) (Math.random() * 1e8));
        JSONObject user = new JSONObject();
        user.put("userId", mobile.substring(6));
        user.put("oldUserId", mobile.substring(7));
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        // Store keeps the MD5 of the plain password followed by the app's MD5End string, the same
        // form the assertions recompute for both the old and the new password.
        user.put("password", Md5Utils.getInstance().hashString("Abc12345" + salt));
        user.put("simplePwd", "0");
        Store.table("users").add(user);
        // what a log in leaves behind
        AppConfig.sessionId = Store.login(user);
        UserPrefs.saveToken(mobile);
        // The same hash is kept in the userInfo preferences under password, and commit writes it
        // synchronously before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("password", user.getString("password")).commit();
    }

    /**
     * Returns right after the confirm click without waiting for its answer, so each test does its
     * own waiting or asserts at once.
     */
    private ModifiLoginPsdActivity open(String oldPwd, String newPwd) throws InterruptedException {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ModifiLoginPsdActivity.class)
                .putExtra("isFromLogin", true).putExtra("type", "0");
        ModifiLoginPsdActivity a = Robolectric.buildActivity(ModifiLoginPsdActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.oldPsdLoadText)).setText(oldPwd);
        ((EditText) a.findViewById(R.id.newPsdLoadText1)).setText(newPwd);
        ((EditText) a.findViewById(R.id.newPsdLoadText2)).setText(newPwd);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.z_get_verify).performClick();
        // Polls for up to five seconds, idling the main looper every 50 ms so the code request's
        // reply can be handled; if the toast never shows, no code row is found below and the test
        // fails there.
        long end = System.currentTimeMillis() + 5000;
        while (!"验证码已发送".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ((EditText) a.findViewById(R.id.regist_verify_txt)).setText(Store.find("codes", "target", mobile).getString("code"));
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.z_confrim).performClick();
        return a;
    }

    @Test
    public void changesThePasswordAndLogsOut() throws Exception {
        ModifiLoginPsdActivity a = open("Abc12345", "Newpass99");
        // Stays null until an activity start is seen; if none appears within five seconds, the
        // class-name assertion fails on the null intent.
        Intent next = null;
        long end = System.currentTimeMillis() + 5000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.getInstance().hashString("Newpass99" + salt), Store.find("users", "mobile", mobile).getString("password"));
        // simplePwd goes from the 0 set in setUp to 1 once the new password is saved.
        assertEquals("1", Store.find("users", "mobile", mobile).getString("simplePwd"));
    }

    @Test
    public void wrongOldPasswordIsCaughtBeforeTheServer() throws Exception {
        // Abc12399 differs from the Abc12345 hashed in setUp, so the toast reports a wrong old
        // password and the stored hash stays the old one.
        open("Abc12399", "Newpass99");
        assertEquals("原始密码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.getInstance().hashString("Abc12345" + salt), Store.find("users", "mobile", mobile).getString("password"));
        // No screen is started, so the user is not sent back to log in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newPasswordWithASpaceIsRefused() throws Exception {
        // New pass99 is ten characters long and has upper case, lower case and digits, so its
        // space is the only part of the toast's rule that it breaks.
        open("Abc12345", "New pass99");
        assertEquals("请输入一个长度在8-16位之间,至少同时包含大写字母、小写字母、数字三种字符且不包含空格的登录密码", ShadowToast.getTextOfLatestToast());
        assertEquals(Md5Utils.getInstance().hashString("Abc12345" + salt), Store.find("users", "mobile", mobile).getString("password"));
    }
}

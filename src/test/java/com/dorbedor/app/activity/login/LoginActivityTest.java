/*
 * Drives LoginActivity under Robolectric against StandInServer. Each test seeds a user row in the
 * Store's users table, types the name and password, taps login and waits for the next screen or a
 * toast. user builds that row with an MD5 hash of the fixed password, login runs the screen, and
 * waitForStart pumps the main looper until an intent appears. The assertions then read the started
 * intent's class and extras, AppConfig's session and user ids, shared preferences or the latest
 * toast. setUp starts the server before each test, so every request the screens send has something
 * to answer it.
 */
package com.dorbedor.app.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorbedor.app.R;
import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.activity.company.CertificatActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.utils.AppConfig;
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

import static com.dorbedor.app.OrderTestSupport.attachPickedFile;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A3 log in (and A11 the account-frozen notice) against the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Polls until ms milliseconds pass, idling the main looper on each round so posted reply
     * callbacks can run. It returns the first started intent whose component class name doesn't
     * end in Service, or null on timeout, which the failure tests rely on.
     */
    static Intent waitForStart(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Starts of classes whose names end in Service are passed over, so what is returned is
            // the next screen; an intent with no component is returned as it is.
            while (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("Service")) {
                next = shadowOf(a).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            // The sleep gives the request thread time between looper passes; with 50 ms steps an
            // 8000 ms wait makes about 160 rounds.
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Builds a fresh LoginActivity on each call, so nothing typed in an earlier test carries over.
     * It returns whatever waitForStart yields within 8 seconds, or null if no screen opened.
     */
    static Intent login(String user, String password) throws InterruptedException {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_userName_txt)).setText(user);
        ((EditText) a.findViewById(R.id.login_userpassword_txt)).setText(password);
        ForgetPasswordActivityTest.tap(a.findViewById(R.id.login_btn_login));
        return waitForStart(a, 8000);
    }

    /** A user of the stand-in with password Abc12345 in the given join states; returns the mobile. */
    static String user(String individualState, String aptitudeState, String simplePwd) {
        // Eight random digits after 135 give an 11-digit mobile such as 13512345678, so repeated
        // runs rarely collide in the users table; the format pads small values, so 42 becomes
        // 00000042.
        String mobile = "135" + String.format("%08d", (int) (Math.random() * 1e8));
        JSONObject u = new JSONObject();
        // userId is the last five digits and oldUserId the last four, e.g. 45678 and 5678 for
        // 13512345678; rightPasswordLogsInAndOpensTheNextStep checks that both reach AppConfig.
        u.put("userId", mobile.substring(6));
        u.put("oldUserId", mobile.substring(7));
        u.put("loginName", mobile);
        u.put("mobile", mobile);
        // The stored hash is MD5 of the plain password followed by the app's MD5End string, so a
        // login with Abc12345 matches only if the client hashes the typed text with the same
        // suffix.
        u.put("password", Md5Utils.getInstance().hashString("Abc12345" + RuntimeEnvironment.getApplication().getString(R.string.MD5End)));
        // simplePwd "0" forces a password change, and the two state values choose the next screen,
        // as the tests below pin down.
        u.put("simplePwd", simplePwd);
        u.put("individualState", individualState);
        u.put("aptitudeState", aptitudeState);
        Store.table("users").add(u);
        return mobile;
    }

    @Test
    public void rightPasswordLogsInAndOpensTheNextStep() throws Exception {
        String mobile = user("2", "1", "1");
        Intent next = login(mobile, "Abc12345");
        // identity checked, qualification not yet
        assertEquals(QualificationCertificationEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        // The session id left by the login must map back to this user in the Store, which shows
        // that the token came from this login's reply.
        assertEquals(mobile, Store.userByToken(AppConfig.sessionId).getString("mobile"));
        assertEquals(mobile.substring(6), AppConfig.newUserId);
        assertEquals(mobile.substring(7), AppConfig.oldUserId);
    }

    @Test
    public void userWithBothChecksGoesHome() throws Exception {
        // Both states at 2 with simplePwd 1 lead straight to the home screen.
        assertEquals(HomeNewActivity.class.getName(), login(user("2", "2", "1"), "Abc12345").getComponent().getClassName());
    }

    @Test
    public void userWithoutIdentityCheckGoesToCertification() throws Exception {
        // Identity state 0 sends the user to CertificatActivity whatever the other values are.
        assertEquals(CertificatActivity.class.getName(), login(user("0", "0", "1"), "Abc12345").getComponent().getClassName());
    }

    @Test
    public void simplePasswordMustBeChanged() throws Exception {
        Intent next = login(user("2", "2", "0"), "Abc12345");
        assertEquals(ModifiLoginPsdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        // Besides opening the change screen, the login records isSimplePassword in the userInfo
        // preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getBoolean("isSimplePassword", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // No screen opens within the wait, so login returns null and the reply's message is shown
        // as a toast.
        assertNull(login(user("2", "2", "1"), "Wrong123"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frozenAccountIsRefused() throws Exception {
        // Unlike the other tests, this mobile isn't created by user(); the test expects it to be
        // refused with the frozen-account toast.
        assertNull(login("13800000003", "Abc12345"));
        assertEquals("账号已被冻结，请联系客服", ShadowToast.getTextOfLatestToast());
    }

    /** The login's user id marks a case file attached on a work page, which then reaches other/saveOtherFile. */
    @Test
    public void loggedInUserAttachesACaseFile() throws Exception {
        // The started intent is ignored here; what matters is the session state the login leaves
        // in AppConfig.
        login(user("2", "2", "1"), "Abc12345");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageWebViewNewActivity.class).putExtra("url", "http://127.0.0.1/h5/orderWork.html");
        PageWebViewNewActivity page = Robolectric.buildActivity(PageWebViewNewActivity.class, i).setup().get();
        // attachPickedFile returns the saved record as JSON, and its fileName must equal the
        // picked name.
        assertEquals("case.pdf", attachPickedFile(page, "case.pdf", new Intent().putExtra("caseNo", "AC-A3")).getString("fileName"));
    }

    @Test
    public void freezeNoticeShowsWhenAsked() {
        // The showFreezePopup extra alone makes the screen show the notice during setup, so no
        // login, server or waiting is needed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("showFreezePopup", true);
        Robolectric.buildActivity(LoginActivity.class, i).setup();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping okText must dismiss the popup.
        popup.getContentView().findViewById(R.id.okText).performClick();
        assertTrue(!popup.isShowing());
    }
}

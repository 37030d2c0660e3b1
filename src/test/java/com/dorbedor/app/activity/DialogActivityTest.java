/*
 * Tests the DialogActivity that AuthUtils.logoutOnExpire starts, along with one order-reminder
 * layout of the same activity. expire stores a username and an MD5 hash of a chosen password plus
 * the app's MD5End string, calls logoutOnExpire, checks that the started intent asks for the
 * mypopup_quit layout, and builds the dialog from that intent. Each test then presses enterQuit or
 * cancelQuit and polls the main looper until the dialog finishes or another activity starts.
 */
package com.dorbedor.app.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.model.PushMessageModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.Md5Utils;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A9 "logged in elsewhere": the dialog logs in again silently with the stored hash, or logs out (A10). */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    private DialogActivity expire(String storedPassword) {
        // The salt is appended after the password before hashing. With "Abc12345" the silent
        // re-login succeeds, and with "Changed99" it fails, as the tests below show.
        String salt = RuntimeEnvironment.getApplication().getString(R.string.MD5End);
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("username", "13800000001")
                .putString("password", Md5Utils.getInstance().hashString(storedPassword + salt)).commit();
        AuthUtils.logoutOnExpire(RuntimeEnvironment.getApplication());
        // logoutOnExpire starts the dialog from the application context, so the intent is read
        // from the application's shadow and not from an activity's.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(R.layout.mypopup_quit, dialog.getIntExtra("contentView", 0));
        return Robolectric.buildActivity(DialogActivity.class, dialog).setup().get();
    }

    /**
     * Like WelcomeActivityTest.waitForStart, but it reads the application's starts and skips any
     * whose class name ends in "Service"; a skipped intent is consumed. It only idles the looper
     * and never moves its clock on.
     */
    private static Intent waitForStart(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().endsWith("Service")) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void reLoginTakesANewSession() throws Exception {
        DialogActivity a = expire("Abc12345");
        a.findViewById(R.id.enterQuit).performClick();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, because the re-login answer arrives from another thread and is
        // delivered through the main looper.
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(a.isFinishing());
        assertEquals("10001", Store.userByToken(AppConfig.sessionId).getString("userId"));
    }

    @Test
    public void failedReLoginLogsOut() throws Exception {
        DialogActivity a = expire("Changed99");
        a.findViewById(R.id.enterQuit).performClick();
        Intent next = waitForStart(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitLogsOutAndClearsTheSession() throws Exception {
        DialogActivity a = expire("Abc12345");
        // Saved before the quit so that the check below can show the quit cleared it.
        UserPrefs.saveAddress("501");
        a.findViewById(R.id.cancelQuit).performClick();
        Intent next = waitForStart(2000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Expects an empty string, not null, so the password must be overwritten with "" and not
        // removed.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("password", null));
        assertEquals("", UserPrefs.getAddress());
        assertEquals("", AppConfig.oldUserId);
        assertTrue(a.isFinishing());
    }

    @Test
    public void serviceSevenOrderWithoutTypeIsShown() {
        // The JSON has no type field; mileage "3" must appear in the distance line as 距您3公里.
        PushMessageModel push = new Gson().fromJson("{\"serviceId\":\"7\",\"mileage\":\"3\"}", PushMessageModel.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra("contentView", R.layout.myorder_reminddialog).putExtra("pushModel", push).putExtra("sendLeftTime", "120");
        ActivityController<DialogActivity> c = Robolectric.buildActivity(DialogActivity.class, i).setup();
        assertEquals("距您3公里", ((TextView) c.get().findViewById(R.id.orderRemindDistance)).getText().toString());
        // Destroyed so that the activity, started with a left time of 120, ends its lifecycle
        // within this test.
        c.destroy();
    }
}

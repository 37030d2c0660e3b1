package com.dorbedor.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.adspagers.AdsStartPagersActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.activity.setting.ModifiLoginPsdActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A1: the splash asks for permissions, shows the ad with its countdown and routes by session. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Read again in each setUp, because every test gets a new application.
     */
    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private void grant() {
        // Five permissions, which is enough for the splash to go on without requesting any.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Polls every 50 ms, idling the main looper each time, and returns the first started intent of
     * any kind, a permission request included. Returns null after ms of wall time.
     */
    static Intent waitForStart(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void firstLaunchOpensTheGuide() throws Exception {
        // No versionName is stored, which the splash treats as a first launch.
        grant();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = waitForStart(a, 10000);
        assertNotNull(next);
        assertEquals(AdsStartPagersActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutSessionTheAdCountsDownAndSkipOpensLogin() throws Exception {
        grant();
        app.getSharedPreferences("userInfo", 0).edit().putString("versionName", "1.0").commit();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView time = a.findViewById(R.id.splash_time);
        long end = System.currentTimeMillis() + 5000;
        // The loop stops on the first change away from "5s", so exactly one countdown tick has
        // passed and the label must read "4s".
        while (time.getText().toString().equals("5s") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("4s", time.getText().toString());
        a.findViewById(R.id.splash_skip).performClick();
        Intent next = waitForStart(a, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withSessionItOffersTheUpdateThenChecksTheJoinState() throws Exception {
        grant();
        app.getSharedPreferences("userInfo", 0).edit().putString("versionName", "1.0").commit();
        // The token from Store.login for user 10001 is stored through UserPrefs.saveEmail, which
        // gives the splash a session.
        UserPrefs.saveEmail(Store.login(Store.find("users", "userId", "10001")));
        // A version row 1.1, newer than the stored 1.0, with isMustUpdate "0", so the update popup
        // offers a cancel button.
        JSONObject v = new JSONObject();
        v.put("type", "android");
        v.put("versionCode", "1.1");
        v.put("apkKey", "apk/dorbedor-1.0.apk");
        v.put("isMustUpdate", "0");
        Store.table("versions").add(v);
        // The added row is removed again in finally, even when an assertion fails.
        try {
            WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            a.findViewById(R.id.splash_skip).performClick();
            PopupWindow update = null;
            long end = System.currentTimeMillis() + 5000;
            // The update arrives as a PopupWindow, so it is found through the application's latest
            // popup window rather than a started activity.
            while (update == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                update = shadowOf(app).getLatestPopupWindow();
                Thread.sleep(50);
            }
            update.getContentView().findViewById(R.id.Btn_cancel).performClick();
            // The hidden UserPrefs keys are all "", so the Set-Cookie value kept by ApiClient has
            // overwritten the stored token: the stand-in refuses the join-state query, and a
            // refused query sends the user to log in again.
            Intent next = waitForStart(a, 5000);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("daybreak", AppConfig.themeColor);
        } finally {
            Store.table("versions").remove(v);
        }
    }

    @Test
    public void withSessionAndSimplePasswordItAsksForANewPassword() throws Exception {
        grant();
        // isSimplePassword true, with a session for user 10002, must send the user to change the
        // password.
        app.getSharedPreferences("userInfo", 0).edit().putString("versionName", "1.0").putBoolean("isSimplePassword", true).commit();
        UserPrefs.saveEmail(Store.login(Store.find("users", "userId", "10002")));
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        a.findViewById(R.id.splash_skip).performClick();
        Intent next = waitForStart(a, 5000);
        assertEquals(ModifiLoginPsdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsItAsksAndStaysOnTheSplash() throws Exception {
        // No permissions are granted here.
        app.getSharedPreferences("userInfo", 0).edit().putString("versionName", "1.0").commit();
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The permission request is itself a started intent, so waitForStart returns it. The
        // second wait must return null, meaning nothing else was started in the next 1.5 s.
        Intent ask = waitForStart(a, 1500);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertNull(waitForStart(a, 1500));
    }
}

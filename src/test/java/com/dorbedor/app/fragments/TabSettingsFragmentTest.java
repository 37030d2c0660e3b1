package com.dorbedor.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.setting.AccountSecureActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** L: the settings tab opens account security with the user's bound phone and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class TabSettingsFragmentTest {

    @Test
    public void opensAccountSecurity() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        user.put("mobile", "13900002222");
        user.put("email", "t@example.com");
        Store.table("users").add(user);
        AppConfig.sessionId = Store.login(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabSettingsFragment f = new TabSettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        Intent next = null;
        long end = System.currentTimeMillis() + 5000;
        // Each pass idles the main looper, sleeps 100 ms, clicks, and pops the next started
        // intent; intents started before the profile arrived lack the phone and are skipped, and
        // after 5 seconds the loop stops with whatever came last.
        while ((next == null || !"13900002222".equals(next.getStringExtra("phone"))) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            f.getView().findViewById(R.id.set_secure).performClick(); // phone is known once the profile arrived
            next = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(AccountSecureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900002222", next.getStringExtra("phone"));
        // The e-mail goes in the extra named "mail".
        assertEquals("t@example.com", next.getStringExtra("mail"));
    }
}

package com.dorbedor.app.fragments;

import android.os.Looper;

import com.dorbedor.app.R;
import com.dorbedor.standin.StandInServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P2: the red-packet screen asks the server for the user's red packet and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RedPkgActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void redPacketPageIsOpened() throws Exception {
        RedPkgActivity a = Robolectric.buildActivity(RedPkgActivity.class).setup().get();
        WebView web = a.findViewById(R.id.redPkgWeb);
        String expected = "http://" + StandInServer.start() + "/h5/redpacket.html?id=RP1";
        long end = System.currentTimeMillis() + 15000;
        // Each pass advances the main looper by 600 ms of simulated time and runs what is queued,
        // then sleeps 50 ms in real time so a reply from another thread can post its work; the
        // loop stops early once the url matches.
        while (!expected.equals(web.getUrl()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, web.getUrl());
    }
}

/*
 * Sends a real post built with AppRequestParams to StandInServer's ads endpoint and reads the JSON
 * reply. post blocks the test thread until the callback has stored a reply in the reply field, so
 * each call finishes before the next one begins. Different mode values must give different ads,
 * which shows the parameter reached the server.
 */
package com.dorbedor.app.utils;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbedor.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.Callback;
import org.xutils.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRequestParamsTest {

    /**
     * Written by the callback; reset to null before each request so an earlier reply is not taken
     * for the current one.
     */
    private String reply;

    @Before
    public void setUp() {
        StandInServer.start();
    }

    private JSONObject post(String mode) throws InterruptedException {
        reply = null;
        AppRequestParams params = new AppRequestParams(RuntimeEnvironment.getApplication(),
                ServerConfig.orderBaseUrl + "other/ads/getAdsInfo.jhtml");
        params.addParameter("mode", mode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                reply = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors also fill reply, so the wait ends at once and the text fails to parse as
                // JSON, which fails the test.
                reply = "error " + ex;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        // Waits up to 100 rounds of 50 ms, and each round also runs main-looper work, where the
        // callback may be delivered.
        for (int i = 0; i < 100 && reply == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reply);
        return JSON.parseObject(reply);
    }

    @Test
    public void xutilsPostSendsParametersAsJson() throws Exception {
        JSONObject splash = post("20");
        // A resultCode of 0000 marks a successful reply; mode 20 is expected to give the ad with
        // id 1 and mode 21 the ad with id 2.
        assertEquals("0000", splash.getString("resultCode"));
        assertEquals(1, splash.getJSONObject("resultObject").getIntValue("id"));
        assertEquals(2, post("21").getJSONObject("resultObject").getIntValue("id"));
    }
}

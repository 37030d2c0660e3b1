package com.dorbedor.app.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I: the credit page counts the car owners' ratings of the user by stars. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationCarOwnerFragmentTest {

    @Test
    public void countsRatingsByStars() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        for (String point : new String[]{"5", "5", "2"}) {
            JSONObject e = new JSONObject();
            e.put("sellerUserId", user.getString("userId"));
            e.put("showType", "driver2seller");
            e.put("point", point);
            e.put("keyWords", "及时");
            Store.table("evaluations").add(e);
        }
        AppConfig.sessionId = Store.login(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluationCarOwnerFragment f = new EvaluationCarOwnerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        long end = System.currentTimeMillis() + 5000;
        while (!"全部(3)".contentEquals(f.allStarText.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("全部(3)", f.allStarText.getText().toString());
        assertEquals("五星(2)", f.fiveStarText.getText().toString());
    }
}

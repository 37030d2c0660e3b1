package com.dorbedor.app.activity.join;

import android.content.Intent;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The join-service screen: applying before the states have arrived asks again instead of failing. */
@RunWith(RobolectricTestRunner.class)
public class JoinServiceActivityTest {

    @Test
    public void applyingBeforeTheStatesArriveShowsAMessage() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JoinServiceActivity.class).putExtra("serviceId", "1");
        JoinServiceActivity a = Robolectric.buildActivity(JoinServiceActivity.class, i).setup().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.joinSercie).performClick();
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}

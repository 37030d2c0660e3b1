/*
 * Lists the companies that bookmarked a fresh user under Robolectric. Two collections rows are
 * added for the user with empty icon addresses, the user is logged in, and the test polls the main
 * looper until the count shows 2, then checks the data layout, the grid size and the hidden error
 * view.
 */
package com.dorbedor.app.activity.evaluate;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I6: the companies that bookmarked me are listed with their count. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void listsTheCompaniesThatBookmarkedMe() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        // One collections row per company, all tied to the same fresh user id, so the expected
        // count is 2.
        for (String org : new String[] {"北京安达公估有限公司", "上海远航公估有限公司"}) {
            JSONObject c = new JSONObject();
            c.put("userId", user.getString("userId"));
            c.put("orgName", org);
            c.put("iconUrl", "");
            Store.table("collections").add(c);
        }
        AppConfig.sessionId = Store.login(user);
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TextView num = a.findViewById(R.id.collectNum);
        long end = System.currentTimeMillis() + 15000;
        // Polls every 50 ms for up to 15 seconds for the count text to read 2.
        while (!"2".equals(num.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("2", num.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hasData).getVisibility());
        assertEquals(2, ((GridView) a.findViewById(R.id.collectCompanies)).getAdapter().getCount());
        assertEquals(false, a.findViewById(R.id.refresh).isShown()); // the error view stays hidden beside a list
    }
}

/*
 * Checks the result screen of a decided appeal under Robolectric. The test logs in the seeded user
 * 10001, adds a decided appeal to the Store's appeals table, opens the screen on its order number
 * and polls the main looper until the verdict text appears, then reads the appeal text, the
 * reviewer's opinion and the picture grid.
 */
package com.dorbedor.app.activity.evaluate;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** I4: a decided appeal shows its text, the verdict, the reviewer's opinion and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class AppealResultActivityTest {

    @Test
    public void decidedAppealShowsVerdict() throws Exception {
        StandInServer.start();
        JSONObject user = Store.find("users", "userId", "10001");
        AppConfig.sessionId = Store.login(user);
        JSONObject appeal = new JSONObject();
        // System.nanoTime gives the order number a suffix no earlier appeal row in the table
        // carries.
        appeal.put("orderNo", "APR" + System.nanoTime());
        appeal.put("appealOpinion", "到场时间有记录为证");
        // Three pieces split by the commas, the middle one empty; the grid below must count only
        // the two addresses.
        appeal.put("appealPicsUrl", "http://x/a.jpg,,http://x/b.jpg");
        // With appealStat 1 the screen is expected to show the success verdict text polled for
        // below.
        appeal.put("appealStat", "1");
        appeal.put("checkOpinion", "核实属实，评价已撤销");
        appeal.put("appealTimeLabel", "2026-12-10 10:00");
        appeal.put("checkTimeLabel", "2026-12-11 09:00");
        Store.table("appeals").add(appeal);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppealResultActivity.class).putExtra("orderNo", appeal.getString("orderNo"));
        AppealResultActivity a = Robolectric.buildActivity(AppealResultActivity.class, i).setup().get();
        TextView state = a.findViewById(R.id.appealResultStateText);
        long end = System.currentTimeMillis() + 15000;
        // Polls every 50 ms for up to 15 seconds, idling the main looper so the reply can fill the
        // views.
        while (!"申诉成功".equals(state.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("申诉成功", state.getText().toString());
        assertEquals("到场时间有记录为证", ((TextView) a.findViewById(R.id.appealContentText)).getText().toString());
        assertEquals("核实属实，评价已撤销", ((TextView) a.findViewById(R.id.appealResultContentText)).getText().toString());
        // Two cells from three pieces: the empty piece between the commas yields no picture.
        assertEquals(2, ((GridView) a.findViewById(R.id.appealGrid)).getAdapter().getCount());
    }
}

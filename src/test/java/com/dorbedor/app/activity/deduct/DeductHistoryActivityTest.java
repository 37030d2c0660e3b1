/*
 * Seeds a user with a random id and two deductions of 2 and 3 points, logs in as that user, and
 * opens DeductHistoryActivity. It then polls for up to five seconds until the list holds both rows
 * and the total reads 5.
 */
package com.dorbedor.app.activity.deduct;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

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

/** I: the deduction history lists the user's deductions under their total score. */
@RunWith(RobolectricTestRunner.class)
public class DeductHistoryActivityTest {

    static int rows(ListView list) {
        Adapter a = list.getAdapter();
        // Unwraps a HeaderViewListAdapter so that headers and footers are not counted, and counts
        // a plain adapter as it is.
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    @Test
    public void listsDeductionsAndTotal() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // Math.random() times 70000, cast to int, falls in 0 to 69999, so the id falls in 20000 to
        // 89999.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        for (String score : new String[]{"2", "3"}) {
            JSONObject d = new JSONObject();
            d.put("userId", user.getString("userId"));
            d.put("deductScore", score);
            d.put("deductTypeDesc", "时效扣分");
            Store.table("deducts").add(d);
        }
        // Logs in without CompanyTestSupport.login, so the screen is built with no pause first.
        AppConfig.sessionId = Store.login(user);
        DeductHistoryActivity a = Robolectric.buildActivity(DeductHistoryActivity.class).setup().get();
        ListView list = a.findViewById(R.id.deductListView);
        long end = System.currentTimeMillis() + 5000;
        // A polling loop with its own deadline in place of await. It ends when there are two rows
        // and the total reads 5 (2 plus 3), or after five seconds, and the asserts then show which
        // of the two was missing.
        while ((rows(list) < 2 || !"5".contentEquals(a.totalDeductText.getText())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, rows(list));
        assertEquals("5", a.totalDeductText.getText().toString());
        assertEquals(false, a.findViewById(R.id.refresh).isShown()); // the error view stays hidden beside a list
    }
}

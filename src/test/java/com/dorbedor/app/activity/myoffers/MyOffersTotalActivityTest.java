/*
 * Tests the offers screen for a fresh random user. setUp seeds the user, sets CTConstants.USERID,
 * opens MyOffersTotalActivity and waits for the first-task guide price 120 to load. quote fills
 * the first-task price and 20 in each other price field, taps save and waits for any toast. The
 * tests then check that toast and whether a quotes row for the user landed in the Store. Others
 * cover the night-time dialog text and the edit button unlocking the price field.
 */
package com.dorbedor.app.activity.myoffers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.TextView;

import com.dorbedor.app.R;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J: the offers screen shows the guide prices and saves the user's own quote. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTotalActivityTest {
    /**
     * A new random id for each test, so quotes lookups by userId see only rows this test made.
     */
    private String userId;
    private MyOffersTotalActivity a;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        userId = String.valueOf(20000 + (int) (Math.random() * 70000));
        JSONObject user = new JSONObject();
        user.put("userId", userId);
        Store.table("users").add(user);
        // Set before the activity is built, since setup already starts the load that the guide
        // price check waits for.
        CTConstants.USERID = userId;
        a = Robolectric.buildActivity(MyOffersTotalActivity.class).setup().get();
        TextView guide = a.findViewById(R.id.firstTastGuidePrice);
        // Waiting for 120 ensures the load has finished before any test types; contentEquals
        // compares against the TextView's CharSequence directly.
        await(() -> "120".contentEquals(guide.getText()));
        assertEquals("120", guide.getText().toString());
    }

    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void quote(String first) throws Exception {
        ((EditText) a.findViewById(R.id.firstTastMyPrice)).setText(first);
        for (int id : new int[]{R.id.addToMyPrice, R.id.nightMyPrice, R.id.weekendMyPrice, R.id.holidaysMyPrice}) {
            ((EditText) a.findViewById(id)).setText("20");
        }
        // Old toasts are cleared first, so the wait below stops only on the toast this save
        // produces.
        ShadowToast.reset();
        a.findViewById(R.id.myQuote).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void savesOwnQuote() throws Exception {
        quote("110");
        assertEquals("报价设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("110", Store.find("quotes", "userId", userId).getString("baseCost"));
    }

    @Test
    public void quoteAboveMaximumIsRefused() throws Exception {
        // 301 is one above the 300 limit named in the toast, so the save is refused and no quotes
        // row is written.
        quote("301");
        assertEquals("首次任务自主报价不得大于300元", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("quotes", "userId", userId));
    }

    @Test
    public void nightTimeIsPickedInTheDialog() {
        a.findViewById(R.id.setNightTime).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker start = d.findViewById(R.id.timePickerStart), end = d.findViewById(R.id.timePickerEnd);
        start.setHour(23);
        start.setMinute(0);
        end.setHour(5);
        end.setMinute(0);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both times print with two-digit hours and minutes, so hour 5 shows as 05.
        assertEquals("夜间开始时间：23：00--05：00\n", ((TextView) a.findViewById(R.id.setNightTime)).getText().toString());
    }

    @Test
    public void firstTapOnEditUnlocksThePrice() {
        // A single tap switches the button text and enables the price field.
        a.findViewById(R.id.firstTastEditPrice).performClick();
        assertEquals("完成", ((TextView) a.findViewById(R.id.firstTastEditPrice)).getText().toString());
        assertTrue(a.findViewById(R.id.firstTastMyPrice).isEnabled());
    }
}

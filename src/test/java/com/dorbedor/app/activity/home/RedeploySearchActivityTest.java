/*
 * Transfers order CX202612160001 to another user through RedeploySearchActivity, with the order
 * owner logged in before each test. Every test opens the screen with that orderNo. It first waits
 * until the list holds at least two rows besides header and footer views. Adapter positions here
 * include header views, and getItem and performItemClick get the same position, so the user read
 * from getItem is the one tapped. A transfer is confirmed with okText in the latest popup and
 * checked through the order's transformTo field in Store.
 */
package com.dorbedor.app.activity.home;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;
import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** B8: an order is handed to a colleague picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class RedeploySearchActivityTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void pickingAColleagueTransfersTheOrder() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedeploySearchActivity.class).putExtra("orderNo", "CX202612160001");
        RedeploySearchActivity a = Robolectric.buildActivity(RedeploySearchActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.recentlyListView);
        long end = System.currentTimeMillis() + 15000;
        while (list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the colleagues with a name, without the user himself
        assertTrue(list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
        // The user id is read before the click so it can be compared with transformTo once the
        // transfer has gone through.
        String picked = ((com.dorbedor.app.model.dao.RedeployModel) list.getAdapter().getItem(2)).getUserId();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.okText).performClick();
        JSONObject order = Store.find("orders", "orderNo", "CX202612160001");
        end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds until the activity finishes, which the test takes as the sign
        // that the transfer call returned.
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(picked, order.getString("transformTo"));
        // The activity is expected to set result code 5001 before finishing.
        assertEquals(5001, shadowOf(a).getResultCode());
    }

    @Test
    public void letterKeywordFindsTheColleagueByFullPinyin() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedeploySearchActivity.class).putExtra("orderNo", "CX202612160001");
        RedeploySearchActivity a = Robolectric.buildActivity(RedeploySearchActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.recentlyListView);
        // Counts only data rows by subtracting header and footer views from the adapter count.
        java.util.concurrent.Callable<Integer> rows = () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        waitFor(() -> rows.call() >= 2);
        a.searchEdit.setText("lisi");
        // Sends the search editor action directly, as a keyboard search key would; the keyword is
        // lowercase letters to be matched against full pinyin.
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.call() == 1);
        assertEquals(1, (int) rows.call());
        // With one match left, position 2 is still the first data row, so it must hold 李四.
        assertEquals("李四", ((com.dorbedor.app.model.dao.RedeployModel) list.getAdapter().getItem(2)).getUserName());
    }

    @Test
    public void theSecondColleagueTappedGetsTheOrder() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RedeploySearchActivity.class).putExtra("orderNo", "CX202612160001");
        RedeploySearchActivity a = Robolectric.buildActivity(RedeploySearchActivity.class, i).setup().get();
        ListView list = a.findViewById(R.id.recentlyListView);
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
        // the first colleague is tapped and the popup cancelled; the second one is then confirmed
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        // cancelText closes the first popup without confirming, so no transfer should follow from
        // the first tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cancelText).performClick();
        String picked = ((com.dorbedor.app.model.dao.RedeployModel) list.getAdapter().getItem(3)).getUserId();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.okText).performClick();
        // isFinishing is used as the signal that the transfer has completed before the order row
        // is read.
        waitFor(a::isFinishing);
        assertEquals(picked, Store.find("orders", "orderNo", "CX202612160001").getString("transformTo"));
    }
}

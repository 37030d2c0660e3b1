/*
 * Covers the recommend screen. After a name and a friend's number are filled in, tapping recommend
 * opens a popup for the message text; submitting it sends the SMS through SmsManager, shows a
 * success toast and adds a recommends row for the user. The first test then opens the history
 * screen from the right-hand button and reads the first data row of its list. The second shows
 * that an empty message is refused with a toast while the popup stays open. setUp grants SEND_SMS
 * to the application before each test.
 */
package com.dorbedor.app.activity.personcontent;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M7: a recommendation by SMS is recorded, and the history lists it. */
@RunWith(RobolectricTestRunner.class)
public class PersonRecommendActivityTest {
    private String userId;

    @Before
    public void setUp() {
        userId = PersonTestSupport.newUser();
        AppConfig.realName = "测试";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    @Test
    public void recommendationIsSentRecordedAndListed() throws Exception {
        // Same 11-digit form as elsewhere: 137 plus a value from 10000000 to 99999998.
        String friend = "137" + (10000000 + (int) (Math.random() * 89999999));
        PersonRecommendActivity a = Robolectric.buildActivity(PersonRecommendActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.nameText)).setText("王小明");
        ((EditText) a.findViewById(R.id.phoneNum)).setText(friend);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.recommend).performClick();
        // The popup appears through the main looper, so the test polls until Robolectric has
        // recorded it.
        PersonTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etRecommendContent)).setText("推荐你使用易行通");
        popup.findViewById(R.id.ButtonSubmit).performClick();
        // Read right after the submit click with no wait, unlike the toast and the Store row that
        // are awaited below.
        assertEquals(friend, shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        PersonTestSupport.await(() -> ShadowToast.showedToast("推荐成功"));
        assertTrue(ShadowToast.showedToast("推荐成功"));
        assertEquals(friend, Store.where("recommends", "userId", userId).get(0).getString("mobile"));

        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.rightLayout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        RecommendHistoryActivity h = Robolectric.buildActivity(RecommendHistoryActivity.class, next).setup().get();
        ListView list = h.findViewById(R.id.myListView);
        // Waits until the adapter holds more items than its headers and footers, that is, at least
        // one data row.
        PersonTestSupport.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row; with no header views it is 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王小明", ((TextView) row.findViewById(R.id.tvRecName)).getText().toString());
        assertEquals(friend, ((TextView) row.findViewById(R.id.tvRecMobile)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        PersonRecommendActivity a = Robolectric.buildActivity(PersonRecommendActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.nameText)).setText("王小明");
        ((EditText) a.findViewById(R.id.phoneNum)).setText("13712345678");
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.recommend).performClick();
        PersonTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ButtonSubmit).performClick();
        assertTrue(ShadowToast.showedToast("短信内容不能为空！"));
        // Still showing: the empty text is refused without closing the popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}

/*
 * Robolectric test of the fourth page of an order's detail screen. It logs in the order owner and
 * opens order CX202612160001 through UploadImageFragmentTest.openPhotoTab. It then moves the pager
 * to index 3 and waits for the policy view to show. After that it clicks the leave-message view
 * and the policy view in turn, checking each started intent's target class, "title" extra and
 * "url" suffix.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D6: the "其他" tab of an order opens the order's leave-message page and its policy page. */
@RunWith(RobolectricTestRunner.class)
public class OrderOtherFragmentTest {

    @Before
    public void setUp() {
        loginOrderOwner();
    }

    @Test
    public void otherTabOpensLeaveMessagesAndPolicy() throws Exception {
        OrderDetailActivity a = UploadImageFragmentTest.openPhotoTab("CX202612160001").get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.detail_pager)).setCurrentItem(3);
        // The page at index 3 is built and filled only after the main looper runs, so wait until
        // policyInfo both exists and is visible before clicking anything.
        waitFor(() -> a.findViewById(R.id.policyInfo) != null
                && a.findViewById(R.id.policyInfo).getVisibility() == View.VISIBLE);
        // getNextStartedActivity pops one intent at a time, so draining the queue here makes the
        // next call return the intent the leave-message click starts rather than an older one.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drop what the other tabs started
        }
        a.findViewById(R.id.leaveMessage).performClick();
        Intent leave = shadowOf(a).getNextStartedActivity();
        assertEquals(PageWebViewNewActivity.class.getName(), leave.getComponent().getClassName());
        assertEquals("留言", leave.getStringExtra("title"));
        assertTrue(leave.getStringExtra("url").endsWith("leaveMsg.html?orderNo=CX202612160001"));

        a.findViewById(R.id.policyInfo).performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("保单信息", policy.getStringExtra("title"));
        // The policy page is addressed by the order's case number AC2026121600001, while the
        // leave-message page takes the order number.
        assertTrue(policy.getStringExtra("url").endsWith("policy.html?caseNo=AC2026121600001"));
    }
}

/*
 * Drives a back-key press through the order work page, started the way the base-info list starts
 * it with the isAlertDialog extra set. It then checks that the activity is still open, so the
 * press was held for a question instead of closing the page.
 */
package com.dorbedor.app.activity.work;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static org.junit.Assert.assertFalse;

/** An order's work page opened from the base-info list asks before going back. */
@RunWith(RobolectricTestRunner.class)
public class PageWebViewNewActivityTest {

    @Test
    public void backKeyAsksBeforeLeaving() {
        loginOrderOwner();
        // as BaseInfoActivity opens an order of its list
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PageWebViewNewActivity.class)
                .putExtra("url", "http://127.0.0.1/h5/orderWork.html").putExtra("isAlertDialog", true);
        PageWebViewNewActivity a = Robolectric.buildActivity(PageWebViewNewActivity.class, i).setup().get();
        // Both the down and the up event are sent because Activity's default back handling acts on
        // the up event of a tracked press; the down alone would not reach it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // isFinishing stays false only if the back press was intercepted, since a plain finish
        // would set it.
        assertFalse(a.isFinishing());
    }
}

/*
 * Checks that the first-run guide has four pages, that the skip view is visible on the third page
 * (index 2), and that pressing skip starts the login screen and finishes the guide.
 */
package com.dorbedor.app.activity.adspagers;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2: the first-run guide pages through its pictures and leaves for the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsStartPagersActivityTest {

    @Test
    public void pagesAndSkipOpensLogin() {
        AdsStartPagersActivity a = Robolectric.buildActivity(AdsStartPagersActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.guide_skip).getVisibility());
        a.findViewById(R.id.guide_skip).performClick();
        // Read right after the click with no looper idling, so the guide must start the login
        // screen within the click itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}

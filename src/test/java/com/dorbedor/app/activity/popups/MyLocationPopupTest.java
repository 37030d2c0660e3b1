/*
 * Builds the location popup on a bare Activity, taps its later button twice in a row, then waits
 * until the area panel's height reaches 0. This checks that a second tap during the collapse still
 * lets the panel end fully collapsed.
 */
package com.dorbedor.app.activity.popups;

import android.app.Activity;
import android.view.View;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The home page's location popup: "later" collapses the area panel. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationPopupTest {

    @Test
    public void tappingLaterTwiceBeforeTheCollapseEnds() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MyLocationPopup popup = new MyLocationPopup(a);
        View later = popup.popupWindow.getContentView().findViewById(R.id.laterSay);
        later.performClick();
        later.performClick(); // the panel has not collapsed yet
        View panel = popup.popupWindow.getContentView().findViewById(R.id.selectAreaLayout);
        // waitFor from OrderTestSupport polls until the height reaches 0.
        waitFor(() -> panel.getLayoutParams().height == 0);
        assertEquals(0, panel.getLayoutParams().height);
    }
}

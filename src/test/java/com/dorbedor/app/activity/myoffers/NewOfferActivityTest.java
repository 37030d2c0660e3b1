/*
 * Opens NewOfferActivity, taps the one-price button, enters 500 in the price popup and confirms
 * twice, then checks that the submit button is gone and wantOffer is disabled.
 */
package com.dorbedor.app.activity.myoffers;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dorbedor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J: confirming a one-price offer locks the offer form into one-price mode. */
@RunWith(RobolectricTestRunner.class)
public class NewOfferActivityTest {

    @Test
    public void onePriceLocksTheForm() throws Exception {
        NewOfferActivity a = Robolectric.buildActivity(NewOfferActivity.class).setup().visible().get();
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.setOneOffer.performClick();
        // Each popup is read right after the tap that opens it, because getLatestPopupWindow
        // returns only the newest one.
        PopupWindow price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) price.getContentView().findViewById(R.id.contentText)).setText("500");
        price.getContentView().findViewById(R.id.okText).performClick();
        // The OK tap on the price popup opens a second, confirming popup, which is now the latest.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.okText).performClick();
        // Idling lets the posted UI updates run before the form is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.submit.getVisibility());
        assertFalse(a.wantOffer.isEnabled());
    }
}

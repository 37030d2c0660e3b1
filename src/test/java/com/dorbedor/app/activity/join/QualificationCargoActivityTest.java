/*
 * Checks under Robolectric that tapping the assessment card on the cargo qualification form raises
 * a popup window. StandInServer is started first, the activity is built through its full
 * lifecycle, and the newest popup is read from the application's shadow.
 */
package com.dorbedor.app.activity.join;

import android.widget.PopupWindow;

import com.dorbedor.app.R;
import com.dorbedor.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cargo qualification form: a tap on the first card offers the camera and the album. */
@RunWith(RobolectricTestRunner.class)
public class QualificationCargoActivityTest {

    @Test
    public void tappingTheFirstCardOffersAPhoto() throws Exception {
        StandInServer.start();
        // setup() takes the activity through create, start, resume and visible, so the card is
        // laid out and can take the tap.
        QualificationCargoActivity a = Robolectric.buildActivity(QualificationCargoActivity.class).setup().get();
        tapOn(a.findViewById(R.id.assessmentCard));
        // getLatestPopupWindow gives null when no popup was shown, so the null check makes that
        // case fail the assertion instead of throwing.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser != null && chooser.isShowing());
    }
}

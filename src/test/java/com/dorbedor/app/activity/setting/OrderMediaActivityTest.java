/*
 * Covers the order alert settings. The vibration switch is turned off and read back twice: through
 * UserPrefs, and by a freshly built screen that must show it unchecked. The tone list's last two
 * rows are tapped: one opens the local-file search screen, the other, after its warning dialog is
 * confirmed, stores a mute tone in the userInfo preferences.
 */
package com.dorbedor.app.activity.setting;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L2: turning off the grab-order vibration is kept and shown when the screen opens again; the prompt tone is chosen from the list. */
@RunWith(RobolectricTestRunner.class)
public class OrderMediaActivityTest {

    @Test
    public void vibrationSwitchIsKept() {
        OrderMediaActivity a = Robolectric.buildActivity(OrderMediaActivity.class).setup().get();
        ((SwitchButton) a.findViewById(R.id.media_vibration)).setChecked(false);
        assertEquals("0", UserPrefs.getAvatar()); // what the push receiver reads before vibrating
        // Built from scratch, so an unchecked switch here can only come from the stored value.
        OrderMediaActivity again = Robolectric.buildActivity(OrderMediaActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.media_vibration)).isChecked());
    }

    @Test
    public void lastRowsPickALocalFileOrMuteAfterAWarning() throws Exception {
        SelectMusicActivity a = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        ListView list = a.findViewById(R.id.musicListView);
        // Eight rows, so positions 6 and 7 below are the last two.
        assertEquals(8, list.getAdapter().getCount());
        Thread.sleep(350); // xUtils drops an item click within 300 ms of the last click in this process
        list.performItemClick(null, 6, 6);
        // The search screen is started from the list screen itself, so its own shadow records it.
        assertEquals(SearchMusicsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(350);
        list.performItemClick(null, 7, 7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        // Runs the work that the dialog button posted to the main looper before the sound
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("静音", a.getSharedPreferences("userInfo", 0).getString("sound", ""));
    }

    @Test
    public void theBackArrowClosesTheToneList() throws Exception {
        SelectMusicActivity a = Robolectric.buildActivity(SelectMusicActivity.class).setup().get();
        // tapOn sends the tap to the back arrow; the list screen must then be finishing.
        tapOn(a.findViewById(R.id.backImage));
        assertTrue(a.isFinishing());
    }
}

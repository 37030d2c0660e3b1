package com.dorbedor.app.activity.setting;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** L: turning off the grab-order vibration is kept and shown when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class OrderMediaActivityTest {

    @Test
    public void vibrationSwitchIsKept() {
        OrderMediaActivity a = Robolectric.buildActivity(OrderMediaActivity.class).setup().get();
        ((SwitchButton) a.findViewById(R.id.media_vibration)).setChecked(false);
        assertEquals("0", UserPrefs.getAvatar()); // what the push receiver reads before vibrating
        OrderMediaActivity again = Robolectric.buildActivity(OrderMediaActivity.class).setup().get();
        assertFalse(((SwitchButton) again.findViewById(R.id.media_vibration)).isChecked());
    }
}

/*
 * Opens the badge screen with the extras its caller passes and checks that the name from
 * AppConfig, and the mobile and service label from the intent, reach their views. It then taps the
 * photo and follows the started intent into the big-image screen, where a tap on the image
 * finishes it. setUp fixes realName and logs in as user 10001 before the screen is built.
 */
package com.dorbedor.app.activity.personcontent;

import android.content.Intent;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.img.BigSingleImageActivity;
import com.dorbedor.app.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** M3: the electronic work badge shows the user; a tap on the photo opens it big. */
@RunWith(RobolectricTestRunner.class)
public class ECardActivityTest {
    /**
     * Used both for the extra sent in and for the iconUrl expected on the big-image intent, so the
     * photo path is checked to pass through unchanged.
     */
    private static final String ICON = "photo/head_10001.jpg";

    @Before
    public void setUp() {
        AppConfig.realName = "张三";
        login("10001");
    }

    @Test
    public void badgeShowsTheUserAndOpensThePhotoBig() throws Exception {
        // as TabPersonFragment opens it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ECardActivity.class)
                .putExtra("serviceLabel", "查勘 定损").putExtra("iconUrl", ICON).putExtra("mobile", "13800000001");
        ECardActivity a = Robolectric.buildActivity(ECardActivity.class, i).setup().get();
        assertEquals("张三", ((TextView) a.findViewById(R.id.name)).getText().toString());
        assertEquals("501", ((TextView) a.findViewById(R.id.userid)).getText().toString());
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.phoneECard)).getText().toString());
        // The label extra is shown after a fixed prefix and a space.
        assertEquals("业务范围： 查勘 定损", ((TextView) a.findViewById(R.id.serviceRangeECard)).getText().toString());
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.eCardIcon).performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read once here and reused
        // to build the next screen.
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(BigSingleImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(ICON, big.getStringExtra("iconUrl"));
        BigSingleImageActivity b = Robolectric.buildActivity(BigSingleImageActivity.class, big).setup().get();
        b.findViewById(R.id.bigImage).performClick();
        assertEquals(true, b.isFinishing());
    }
}

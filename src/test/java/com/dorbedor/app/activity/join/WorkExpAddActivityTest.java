package com.dorbedor.app.activity.join;

import android.widget.EditText;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a work experience keeps it for the qualification form, under the logged-in number. */
@RunWith(RobolectricTestRunner.class)
public class WorkExpAddActivityTest {

    @Test
    public void anEntryIsAddedForAMobileNumber() throws Exception {
        String before = AppConfig.newUserId;
        AppConfig.newUserId = "13800000001";
        try {
            WorkExpAddActivity a = Robolectric.buildActivity(WorkExpAddActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.companyName)).setText("某某公估");
            Thread.sleep(350); // xUtils drops a click within 300 ms of the last
            a.findViewById(R.id.rightText).performClick();
            assertTrue(a.isFinishing());
            assertEquals("13800000001", AppConfig.workExpList.get(AppConfig.workExpList.size() - 1).userId);
        } finally {
            AppConfig.newUserId = before;
        }
    }
}

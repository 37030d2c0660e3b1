/*
 * Checks the face-check gate of the home screen under Robolectric. setUp logs in user 10003 and
 * puts the joined-company and face-check flags on the returned user object before any home screen
 * is built. Each test waits for the prompt popup, taps its button and inspects the next started
 * intent: with camera and storage granted it leads to FaceDetactActivity, and without them a
 * rebuilt home screen's prompt asks for permissions.
 */
package com.dorbedor.app.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.FaceDetactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** B2: a user who must pass the face check gets the face-capture prompt instead of his orders. */
@RunWith(RobolectricTestRunner.class)
public class FaceGateTest {

    @Before
    public void setUp() {
        JSONObject u = login("10003");
        // Both flags are set to 1 on the object login returns; the gate is expected only for such
        // a user.
        u.put("joinedCompanyFlag", "1");
        u.put("faceCheck", "1");
    }

    @Test
    public void faceCheckPromptLeadsToTheCapture() throws Exception {
        // With these granted, the prompt's button goes straight to the capture screen rather than
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        // The popup is shown once the home screen has loaded the user, so the test waits until one
        // exists and is showing.
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.i_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        // Other screens may start before the capture; intents are drained until FaceDetactActivity
        // or none is left, and a null component counts as no match.
        while (next != null && !FaceDetactActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(home.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(FaceDetactActivity.class.getName(), next.getComponent().getClassName());
    }

    /** After the prompt was closed by a tap outside and the home screen built anew, its button asks for the camera. */
    @Test
    public void promptOfANewHomeScreenAsksForTheCamera() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeNewActivity> first = Robolectric.buildActivity(HomeNewActivity.class).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The dismiss stands for a tap outside, leaving the first screen's prompt closed before
        // that screen is destroyed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        first.pause().stop().destroy();
        Robolectric.buildActivity(HomeNewActivity.class).setup();
        // The newly built screen must show its own prompt again.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Empties the started-activity queue so the next intent read is the one the button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.i_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(ask);
        // No camera permission was granted in this test, so the tap yields Android's runtime
        // permission request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
    }
}

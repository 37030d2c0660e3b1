/*
 * Drives VersionUpdater against the StandInServer, whose "versions" table each test fills through
 * publish to make the check answer "2" (up to date), "0" (optional) or "1" (forced). check()
 * builds an updater whose listener appends every answer to answers, then pumps the main looper
 * until the first one arrives. Tests then inspect and tap the last popup window, and the download
 * tests wait for the fail toast. Rows a test publishes are kept in added and removed in tearDown,
 * so the next test starts from the table as it was.
 */
package com.dorbedor.app.utils;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A8: the version check's three answers (up to date, optional, forced) and the download it offers. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {
    /**
     * Answers in the order the listener got them: the state from getIsNeedUpdate first, then
     * "cancel" if the cancel button was tapped.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Rows published by this test, and no others, so tearDown can remove just these.
     */
    private final List<JSONObject> added = new ArrayList<>();
    private AppCompatActivity activity;
    private View anchor;

    @Before
    public void setUp() {
        // The server must be up before check() sends its request.
        StandInServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
    }

    @After
    public void tearDown() {
        // removeAll takes out only the rows this test added, leaving the table's own rows in
        // place.
        Store.table("versions").removeAll(added);
    }

    /**
     * Adds an android row with the given version and isMustUpdate flag. The apkKey's last segment,
     * dorbedor-1.0.apk, is the file name the download test later looks for.
     */
    private void publish(String version, String must) {
        JSONObject v = new JSONObject();
        v.put("type", "android");
        v.put("versionCode", version);
        v.put("versionContent", "修复若干问题");
        v.put("apkKey", "apk/dorbedor-1.0.apk");
        v.put("isMustUpdate", must);
        added.add(v);
        Store.table("versions").add(v);
    }

    private void check() throws InterruptedException {
        new VersionUpdater(activity, anchor, false).setUpdateListener(new VersionUpdater.UpdateListener() {
            @Override
            public void clickCancel() {
                answers.add("cancel");
            }

            @Override
            public void getIsNeedUpdate(String state) {
                answers.add(state);
            }
        });
        // The answer comes back off the main thread, so the loop idles the main looper every 50 ms
        // to run posted callbacks, stopping at the first answer or after five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs work posted after the first answer, such as showing the popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upToDateGoesOn() throws Exception {
        check();
        // With nothing published the state is "2" and no popup window is shown at all.
        assertEquals("2", answers.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void optionalUpdateCanBeDeclined() throws Exception {
        publish("1.1", "0");
        check();
        assertEquals("0", answers.get(0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View cancel = popup.getContentView().findViewById(R.id.Btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // The tap calls clickCancel, so "cancel" becomes the second answer.
        cancel.performClick();
        assertEquals("cancel", answers.get(1));
    }

    @Test
    public void forcedUpdateOffersOnlyTheDownload() throws Exception {
        publish("1.1", "1");
        // With one forced and one later optional version, the answer is still "1" and the cancel
        // button is hidden.
        publish("1.2", "0");
        check();
        assertEquals("1", answers.get(0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.Btn_cancel).getVisibility());
        // Storage is reported as mounted so the download can write to the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        popup.getContentView().findViewById(R.id.Btn_ok).performClick();
        File apk = new File(Environment.getExternalStorageDirectory(), "dorbedor-1.0.apk");
        String fail = activity.getString(R.string.download_apk_fail);
        // Polls for up to five seconds until the fail toast is the latest one.
        long end = System.currentTimeMillis() + 5000;
        while (!fail.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The stand-in's file is no package signed like this app, so it is downloaded but not installed.
        assertTrue(apk.length() > 0);
        assertEquals(fail, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadWithoutStorageDoesNotBlockTheScreen() throws Exception {
        publish("1.1", "1");
        check();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With storage removed the download cannot start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        popup.getContentView().findViewById(R.id.Btn_ok).performClick();
        final String fail = activity.getString(R.string.download_apk_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // Besides the toast, the last dialog shown must be closed, so the screen is not left
        // behind it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

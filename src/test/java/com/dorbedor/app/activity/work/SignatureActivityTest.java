/*
 * Checks what happens to a signature drawn on SignatureActivity and confirmed. signAndConfirm
 * builds the activity for one order number, feeds one down-move-up stroke to the board and presses
 * OK. It then pumps the main looper until a TextEvent2 arrives over EventBus or the order's JPEG
 * appears under DCIM/Signatures. The subscriber keeps the event text in pageScript. With a login,
 * the page script must call saveSign with an http URL and the activity must finish; with an empty
 * session id, no script comes, the local file stays and the activity remains open.
 */
package com.dorbedor.app.activity.work;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.dorbedor.app.OrderTestSupport.login;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D8: the signature drawn on the page's behalf is uploaded and its URL handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * Null until a TextEvent2 arrives; JUnit builds a fresh instance for each test, so every test
     * starts with null.
     */
    private String pageScript;

    @Subscribe
    public void onScript(EventMessages.TextEvent2 event) {
        pageScript = event.text;
    }

    @Before
    public void setUp() {
        StandInServer.start();
        // Marks external storage as mounted, because every file these tests assert on sits under
        // the external storage directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared by the whole process, so a registration left behind
        // would keep this instance receiving events during later tests.
        EventBus.getDefault().unregister(this);
    }

    private SignatureActivity signAndConfirm() throws InterruptedException {
        SignatureActivity activity = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("orderNo", "CX202612160001")).setup().get();
        // The drawing board is taken as the first child of layout_body.
        View board = ((LinearLayout) activity.findViewById(R.id.layout_body)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Three events with rising times, from (10,10) through (40,30) to (60,40), make one
        // stroke, so the board has something to save.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        activity.findViewById(R.id.btn_ok).performClick();
        // Polls up to 100 times, 50 ms apart (about 5 s), and stops early once either outcome
        // shows: the page script has arrived or the order's local signature file exists.
        for (int i = 0; i < 100 && pageScript == null && !new File(Environment.getExternalStorageDirectory(), "DCIM/Signatures/CX202612160001.jpg").exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the final step posted to the main looper before the
        // assertions read the state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void signatureIsUploadedAndHandedToThePage() throws Exception {
        login("10001");
        SignatureActivity activity = signAndConfirm();
        assertTrue(String.valueOf(pageScript), pageScript != null && pageScript.startsWith("javascript:saveSign('http"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sign.jpg").length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedUploadKeepsTheSignatureOnTheDevice() throws Exception {
        // An empty session id sends the upload without a login, and the test expects it to be
        // refused.
        AppConfig.sessionId = "";
        SignatureActivity activity = signAndConfirm();
        assertNull(pageScript);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Signatures/CX202612160001.jpg").length() > 0);
        assertFalse(activity.isFinishing());
    }
}

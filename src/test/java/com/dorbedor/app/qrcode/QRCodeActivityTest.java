/*
 * Feeds the QR scanner screen synthetic camera frames and checks what each scan leads to: the next
 * started activity, the matching row in Store's qr_logins table, and whether the screen finishes.
 * frame draws a QR code into a preview buffer, and show passes one such frame to the screen's
 * reader view. scan combines the two and then waits a bounded time for a result. Login texts put
 * the login code before "##" and an IP after it, and the code is the qr_logins key the tests look
 * up.
 */
package com.dorbedor.app.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.model.QRResultModel;
import com.dorbedor.standin.Store;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A12: a camera frame showing the PC's login code authorises that PC login on the server. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Before
    public void setUp() {
        // Logs in user 10001 before every test; the first test expects this id as the accreditUser
        // of the authorised login.
        JSONObject u = login("10001");
    }

    /** The Y plane of a preview frame showing the QR code of the text. */
    static byte[] frame(String text, int size) throws Exception {
        // m.get(x, y) is true for a dark module; the matrix is size by size pixels, so each matrix
        // cell maps to one frame pixel.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // Sized as an NV21 preview buffer: a full Y plane of size*size bytes followed by half as
        // many chroma bytes, so 300 gives 90000 + 45000 = 135000 bytes; the chroma part stays
        // zero.
        byte[] yuv = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luminance 0 and light ones 255, row by row at index y * size
                // + x.
                yuv[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return yuv;
    }

    private QRCodeActivity scan(String text) throws Exception {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        show(activity, text);
        // Waits at most 100 rounds of 50 ms, about five seconds, and stops early once the screen
        // has started another activity or is finishing; each round first runs the main looper's
        // pending work.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    /** Hands the reader one preview frame showing the code of the text. */
    private void show(QRCodeActivity activity, String text) throws Exception {
        QRCodeReaderView reader = (QRCodeReaderView) activity.findViewById(R.id.qrcoder_view);
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        // The preview size is set to 300 by 300 to match the side of the frame built below.
        params.setPreviewSize(300, 300);
        camera.setParameters(params);
        reader.onPreviewFrame(frame(text, 300), camera);
    }

    @Test
    public void scanningThePcCodeAuthorisesTheLogin() throws Exception {
        // The text before "##" is the login code looked up in qr_logins below, and the part after
        // it is expected as the model's lastIp.
        QRCodeActivity activity = scan("PC20261216A##192.168.1.20");
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        QRResultModel model = (QRResultModel) result.getSerializableExtra(QRCodeActivity.QR_CODE_RESULT);
        assertEquals("192.168.1.20", model.lastIp);
        JSONObject login = Store.find("qr_logins", "loginQRCode", "PC20261216A");
        // Status 1 marks the login as authorised, and accreditUser names the user who scanned it.
        assertEquals("1", login.getString("status"));
        assertEquals("10001", login.getString("accreditUser"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherUsersCodeIsNotAuthorised() throws Exception {
        // This code should not be authorised for user 10001, so no result screen starts and its
        // status stays 0.
        QRCodeActivity activity = scan("PC20261216B##192.168.1.21");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("0", Store.find("qr_logins", "loginQRCode", "PC20261216B").getString("status"));
    }

    @Test
    public void aRefreshedCodeCanBeScannedAfterAnExpiredOne() throws Exception {
        // Builds the screen directly instead of using scan, because two frames go to the same
        // activity instance.
        final QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        show(activity, "PC20261216X##192.168.1.20");
        // The first frame carries a code the test expects to be refused as expired, and the wait
        // ends once the matching toast has been shown.
        waitFor(() -> "二维码已失效，请刷新后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A second frame sent to the same reader must still be decoded, so scanning continues
        // after the expired-code toast.
        show(activity, "PC20261216A##192.168.1.20");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", Store.find("qr_logins", "loginQRCode", "PC20261216A").getString("status"));
    }

    @Test
    public void aCodeWithoutIpClosesTheScanner() throws Exception {
        // Text with no "##" separator should close the scanner without opening the result screen.
        QRCodeActivity activity = scan("just some text");
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Drives the appeal form under Robolectric against StandInServer and its Store tables.
 * formWithPicture builds the form, taps the grid's empty cell, picks the album entry of the popup,
 * checks that the album screen is requested, and returns a cached file's path as that screen's
 * result, so each test starts with one picture beside the add cell. The filing test then submits
 * text, polls the main looper until the form finishes and reads the saved appeal back from the
 * Store. The other tests remove the picture in two ways or close the form's note.
 */
package com.dorbedor.app.activity.evaluate;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.StandInServer;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.dorbedor.app.TapSupport.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I3: an appeal of a bad rating, with its text and a picture from the album, is filed and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class AppealActivityTest {

    @Test
    public void appealWithPictureIsFiled() throws Exception {
        StandInServer.start();
        JSONObject user = new JSONObject();
        // The id lies between 20000 and 89999, and the order number is built from it: an id of
        // 34567 gives APL34567, used for the evaluation row and for the later Store lookup.
        user.put("userId", String.valueOf(20000 + (int) (Math.random() * 70000)));
        Store.table("users").add(user);
        JSONObject bad = new JSONObject();
        bad.put("orderNo", "APL" + user.getString("userId"));
        bad.put("sellerUserId", user.getString("userId"));
        bad.put("point", "1");
        Store.table("evaluations").add(bad);
        // The session id from Store.login is put into AppConfig before the form is built, so it is
        // already in place when the form starts its requests.
        AppConfig.sessionId = Store.login(user);
        AppealActivity a = formWithPicture(bad.getString("orderNo"));
        GridView grid = a.findViewById(R.id.appealGrid);
        // Two cells: the picked picture and the empty cell that offers another.
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) a.findViewById(R.id.appealEdit)).setText("车主评价与事实不符");
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.submitAppealText).performClick();
        // The reply is handled through the main looper, so the loop idles that looper every 50 ms
        // until the form finishes or 15 seconds pass; on a timeout the assertion below fails.
        long end = System.currentTimeMillis() + 15000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(a.isFinishing());
        JSONObject appeal = Store.find("appeals", "orderNo", bad.getString("orderNo"));
        assertEquals("车主评价与事实不符", appeal.getString("appealOpinion"));
        // The saved picture list must name readFileByKey, not merely hold the local cache path
        // that was handed in.
        assertTrue(appeal.getString("appealPicsUrl").contains("readFileByKey"));
    }

    /** The appeal form with one picture from the album (the empty cell offers it; it comes back as result 4001). */
    private static AppealActivity formWithPicture(String orderNo) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppealActivity.class)
                .putExtra("orderNo", orderNo).putExtra("allowAppealAudit", "auditBad");
        AppealActivity a = Robolectric.buildActivity(AppealActivity.class, i).setup().get();
        GridView grid = a.findViewById(R.id.appealGrid);
        // Idling lets the grid lay out its cells; before that getChildAt(0) may be null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        // The tap on the empty cell opens a popup, and only its album entry starts the album
        // screen for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photoAlbumText).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // A seven-byte file in the cache directory serves as the picked picture; only its path
        // goes back to the form.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "appeal.jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Result 4001 with the path extra is how the album pick returns; the idle after it lets
        // the grid redraw with the picture in the first cell.
        shadowOf(a).receiveResult(album, 4001, new Intent().putExtra("path", pic.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void bigImageDeleteRemovesThePicture() throws Exception {
        // No evaluation is seeded for APL0; these tests only look at the grid.
        AppealActivity a = formWithPicture("APL0");
        GridView grid = a.findViewById(R.id.appealGrid);
        // With a picture in the first cell, a tap on it opens the big-image screen for a result
        // instead of the popup.
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent big = shadowOf(a).getNextStartedActivityForResult().intent;
        AppealBigImageActivity b = Robolectric.buildActivity(AppealBigImageActivity.class, big).setup().get();
        TextView delete = b.findViewById(R.id.deleteText);
        assertEquals("删除", delete.getText().toString());
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        ((View) delete.getParent()).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling after the dialog's negative button lets the big-image screen set its result and
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isFinishing());
        // The two activities were built apart, so Robolectric does not pass b's result to a; it is
        // handed over here with b's own code and intent.
        shadowOf(a).receiveResult(big, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        // Only the empty add cell is left.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void closeIconRemovesThePicture() throws Exception {
        AppealActivity a = formWithPicture("APL0");
        GridView grid = a.findViewById(R.id.appealGrid);
        View close = grid.getChildAt(0).findViewById(R.id.closeImage);
        // The close icon must be shown on a cell that holds a picture.
        assertTrue(close.isShown());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void theNoteClosesWithItsWords() throws Exception {
        StandInServer.start();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AppealActivity.class)
                .putExtra("orderNo", "APL1").putExtra("allowAppealAudit", "auditBad");
        AppealActivity a = Robolectric.buildActivity(AppealActivity.class, i).setup().get();
        // The note is shown as soon as the form is set up.
        assertTrue(a.findViewById(R.id.indicatorText).isShown());
        tapOn(a.findViewById(R.id.indicatorCloseIcon));
        assertFalse(a.findViewById(R.id.indicatorText).isShown());
    }
}

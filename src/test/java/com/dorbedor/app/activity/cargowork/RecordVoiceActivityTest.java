/*
 * Drives RecordVoiceActivity for order HY202612160004 with service 5. It waits for the server's
 * voice list, then simulates a press-and-hold recording by advancing the main looper and writing
 * the output file by hand. It then uploads, selects and recalls the new voice, checking hy_voices
 * in Store. The orderState extra decides the recall outcome: with 04 the recall goes through, and
 * with 07 it is refused with a toast.
 */
package com.dorbedor.app.activity.cargowork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import static com.dorbedor.app.OrderTestSupport.login;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E3: a voice note recorded on the order is uploaded, listed from the server, and recalled. */
@RunWith(RobolectricTestRunner.class)
public class RecordVoiceActivityTest {

    @Before
    public void setUp() {
        login("10001");
        AppConfig.mediaPlayer = null; // a player left by an earlier test belongs to its run
    }

    /**
     * Forces a layout before reading a row, because list children exist only after layout.
     * position indexes visible children, which equals the adapter position while every row fits in
     * the 2000 px height.
     */
    private static View row(ListView list, int position, int id) {
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position).findViewById(id);
    }

    private static RecordVoiceActivity open(String orderState) {
        // as GoodsOrderBaseInfoFragment's record step opens it once the permissions are granted
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecordVoiceActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003")
                .putExtra("serviceId", "5").putExtra("orderState", orderState);
        return Robolectric.buildActivity(RecordVoiceActivity.class, i).setup().get();
    }

    @Test
    public void recordedVoiceIsUploadedListedAndRecalled() throws Exception {
        RecordVoiceActivity a = open("04");
        ListView list = a.findViewById(R.id.recordList);
        // serverTime must be filled as well as the one seeded voice listed before recording
        // starts.
        waitFor(() -> a.voiceList.size() == 1 && !a.serverTime.isEmpty());
        assertEquals(1, a.voiceList.size());

        // hold the button for over a second; the recorder's output file is written as the microphone would
        View rec = a.findViewById(R.id.recordVoice);
        rec.performLongClick();
        // Advances the main looper's clock by 1.1 s, so the hold passes the one-second mark while
        // the long click is still in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // currentVoice is set by the long click. Writing 2048 bytes to its path gives the size
        // label checked below: 2048 / 1024 = 2, shown as "2K".
        try (FileOutputStream out = new FileOutputStream(a.currentVoice.getVoicePath())) {
            out.write(new byte[2048]);
        }
        // performLongClick sends no release, so the finger lift is dispatched as a raw ACTION_UP
        // event. That release is what adds the recording as the second voiceList entry.
        rec.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(2, a.voiceList.size());
        assertEquals("2K", ((TextView) row(list, 1, R.id.voiceSize)).getText().toString());

        Thread.sleep(350); // xUtils drops an @Event click within 300 ms of the last one
        a.findViewById(R.id.completeRecord).performClick();
        // The upload counts as done once the second entry has a file link.
        waitFor(() -> a.voiceList.size() == 2 && a.voiceList.get(1).getFileLink() != null);
        assertTrue(a.voiceList.get(1).getFileLink().startsWith(com.dorbedor.app.utils.ServerConfig.readFileByKeyUrl)); // the stand-in upload cloud keeps it
        assertEquals(2, Store.where("hy_voices", "orderNo", "HY202612160004").size());

        // select the uploaded voice, then recall it
        row(list, 1, R.id.voicepop).performClick();
        // Runs the work the selection posted, so the row shows its recall action before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView recall = (TextView) row(list, 1, R.id.deleteVoice);
        assertEquals("撤回", recall.getText().toString());
        recall.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The recall goes ahead only through the confirm dialog's positive button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.voiceList.size() == 1);
        assertEquals(1, a.voiceList.size());
        assertEquals(1, Store.where("hy_voices", "orderNo", "HY202612160004").size());
        // After the recall only the seeded voice, id 1, is left on the server.
        assertEquals("1", Store.where("hy_voices", "orderNo", "HY202612160004").get(0).getString("id"));
    }

    @Test
    public void uploadedVoiceCannotBeRecalledWhileAwaitingAudit() throws Exception {
        // State 07 is the awaiting-audit state, so the delete on the uploaded voice must be
        // refused.
        RecordVoiceActivity a = open("07");
        ListView list = a.findViewById(R.id.recordList);
        waitFor(() -> a.voiceList.size() == 1);
        row(list, 0, R.id.voicepop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 0, R.id.deleteVoice).performClick();
        assertTrue(ShadowToast.showedToast("待审核状态不能删除已上传的语音。"));
        // The refused delete leaves the server row in place.
        assertEquals(1, Store.where("hy_voices", "orderNo", "HY202612160004").size());
    }
}

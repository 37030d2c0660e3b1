/*
 * Stores three offline photos and opens the viewer with currentItem 3, checking that the position
 * label reads 3/3. It then deletes that photo through the confirmation popup and checks that the
 * label moves to 2/2.
 */
package com.dorbedor.app.activity.offline;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.dao.OfflinePhotoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** K: the offline photo viewer deletes the shown photo and keeps its position label right. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePhotoBrowserActivityTest {

    @Test
    public void deletingTheLastPhotoShowsTheNewLastOne() throws Exception {
        for (int i = 1; i <= 3; i++) {
            OfflinePhotoDao photo = new OfflinePhotoDao();
            // The names differ only in one digit, giving three distinct rows.
            photo.setImageName("20261217080" + i + "000001.jpg");
            photo.save();
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OfflinePhotoBrowserActivity.class).putExtra("currentItem", 3);
        OfflinePhotoBrowserActivity a = Robolectric.buildActivity(OfflinePhotoBrowserActivity.class, i).setup().visible().get();
        TextView label = a.findViewById(R.id.offline_position);
        assertEquals("3/3", label.getText().toString());
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last
        a.findViewById(R.id.delete_image).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.continueMoveText).performClick(); // 确定
        // The label is updated within the click itself, with no looper pass, after the last photo
        // is removed.
        assertEquals("2/2", label.getText().toString());
    }
}

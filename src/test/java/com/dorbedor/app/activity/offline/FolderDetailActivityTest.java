/*
 * Saves three offline shots with two distinct tag times, opens FolderDetailActivity, and checks
 * that its grid holds them under two sections and hides the offline info view. shot writes one
 * OfflinePhotoDao row through its own save, and the activity reads those rows when it starts.
 */
package com.dorbedor.app.activity.offline;

import android.widget.ListAdapter;

import com.dorbedor.app.R;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** K1: the offline album lists the stored shots, one section per tag time. */
@RunWith(RobolectricTestRunner.class)
public class FolderDetailActivityTest {

    private static void shot(String name, String tagTime, String takeTime) {
        OfflinePhotoDao photo = new OfflinePhotoDao();
        photo.setImageName(name);
        photo.setTagTime(tagTime);
        photo.setTakeTime(takeTime);
        photo.save();
    }

    @Test
    public void listsTheStoredShots() {
        shot("202612160900000001.jpg", "2026-12-16 09:00:00 星期三", "2026-12-16 09:00:00");
        shot("202612160901000002.jpg", "2026-12-16 09:00:00 星期三", "2026-12-16 09:01:00");
        shot("202612170800000001.jpg", "2026-12-17 08:00:00 星期四", "2026-12-17 08:00:00");
        // the tag time the album itself stores when the user last marked a batch
        UserPrefs.saveDeviceId("2026-12-16 09:00:00 星期三");
        FolderDetailActivity activity = Robolectric.buildActivity(FolderDetailActivity.class).setup().get();
        ListAdapter grid = ((android.widget.GridView) activity.findViewById(R.id.asset_grid)).getAdapter();
        // The count may exceed three, so only OfflinePhotoDao items are inspected below.
        assertTrue(grid.getCount() >= 3);
        java.util.HashSet<Integer> sections = new java.util.HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItem(i) instanceof OfflinePhotoDao) {
                sections.add(((OfflinePhotoDao) grid.getItem(i)).getSection());
            }
        }
        // The first two shots share a tag time and the third has its own, giving two sections.
        assertEquals(2, sections.size());
        // With stored shots listed, the offline info view must stay hidden.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.offline_infos).getVisibility());
    }
}

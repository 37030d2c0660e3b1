/*
 * Exercises UploadPhotosActivity and the CargoPhotosActivity it starts for a tag. openWithTags
 * logs in, opens the railway step and waits until two tag groups are loaded.
 * deleteFirstPhotoOfFirstTag follows the first tag into its photo grid and deletes the first photo
 * there. Photos are seeded either locally through PhotosManager or as workphotos rows in Store
 * under parent 5101, and those tests check that exactly one of the two survives. Other checks
 * cover the Wi-Fi toast on a connectivity broadcast and row recycling in both tag adapters.
 */
package com.dorbedor.app.activity.cargowork;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.adapter.UploadPhotoExpandableAdapter;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E2b/S10: a cargo step's photo tags are listed; the network-change broadcast reaches the screen, which tells Wi-Fi apart. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosActivityTest {

    @Test
    public void tagsAreListedAndNetworkChangesReachTheScreen() throws Exception {
        UploadPhotosActivity a = openWithTags();
        ExpandableListView tags = a.findViewById(R.id.stretchList);
        assertEquals(2, tags.getExpandableListAdapter().getGroupCount());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi one before the broadcast, so whatever the
        // receiver reads when it runs is Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast and shows the toast before the assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("当前在wifi环境下使用网络，尽情爽吧"));
    }

    /** A tag row recycled for a group without small tags shows none of the earlier group's tags. */
    @Test
    public void aRecycledTagRowIsEmptyForAGroupWithoutTags() throws Exception {
        UploadPhotosActivity a = openWithTags();
        ExpandableListView tags = a.findViewById(R.id.stretchList);
        // A second adapter over the same photoTags runs through the same recycling check as the
        // screen's own adapter.
        ExpandableListAdapter upload = new UploadPhotoExpandableAdapter(a.photoTags, a, tags, "HC2026121600003", "HY202612160004", "5");
        // Group 1's children are cleared after both adapters exist, making it a group without
        // small tags, while group 0 keeps its tags.
        a.photoTags.get(1).getChildren().clear();
        for (ExpandableListAdapter adapter : new ExpandableListAdapter[] {tags.getExpandableListAdapter(), upload}) {
            // With a null convertView a fresh row is inflated, and group 0 must fill its flow
            // layout.
            View row = adapter.getChildView(0, 0, true, null, tags);
            assertTrue(((ViewGroup) row.findViewById(R.id.flowlayout)).getChildCount() > 0);
            // Group 0's row is passed back as convertView for group 1, so any tag views not
            // removed would still show here.
            row = adapter.getChildView(1, 0, true, row, tags);
            assertEquals(0, ((ViewGroup) row.findViewById(R.id.flowlayout)).getChildCount());
        }
    }

    /** Deleting one not-yet-uploaded photo of a tag removes that photo only. */
    @Test
    public void deletingALocalPhotoKeepsTheTagsOtherPhoto() throws Exception {
        // Two local photos, with state "0" and offline id "0", are saved under tag 5101 of the
        // order. a.jpg is saved first.
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            PhotoModel p = new PhotoModel();
            p.setCaseNo("HC2026121600003");
            p.setOrderNo("HY202612160004");
            p.setParentId("5101");
            p.setImageUrl(path);
            p.setImageState("0");
            p.setOfflineImageId("0");
            PhotosManager.savePhoto(p);
        }
        // No wait follows, since the deletion of a local photo is expected to finish within the
        // click.
        CargoPhotosActivity c = deleteFirstPhotoOfFirstTag(openWithTags());
        assertEquals(1, c.photoList.size());
        // a.jpg sat in grid position 0, so it was the photo selected and deleted.
        assertEquals("/sdcard/b.jpg", c.photoList.get(0).getImageUrl());
    }

    /** Deleting one uploaded photo of a tag, once the server has deleted it, removes that photo only. */
    @Test
    public void deletingAnUploadedPhotoKeepsTheTagsOtherPhoto() throws Exception {
        loginOrderOwner();
        // Two server photos, 901 and 902, under the same tag. nodeId equals id, so the surviving
        // row can be matched to the listed photo.
        for (String id : new String[]{"901", "902"}) {
            JSONObject row = new JSONObject();
            row.put("id", id);
            row.put("nodeId", id);
            row.put("userId", "10001");
            row.put("orderNo", "HY202612160004");
            row.put("parentId", "5101");
            row.put("imageUrl", "http://127.0.0.1/p" + id + ".jpg");
            row.put("isPassimage", "0");
            Store.table("workphotos").add(row);
        }
        CargoPhotosActivity c = deleteFirstPhotoOfFirstTag(openWithTags());
        // The uploaded photo is removed from the list only after the server answers, so the test
        // waits for the list to shrink.
        waitFor(() -> c.photoList.size() < 2);
        assertEquals(1, Store.table("workphotos").size());
        assertEquals(1, c.photoList.size());
        // The row left in the table is the same photo as the one left in the list.
        assertEquals(Store.table("workphotos").get(0).getString("id"), c.photoList.get(0).getNodeId());
    }

    /** Taps the first tag, opens its photos as the tag asks, and deletes the first photo there. */
    private static CargoPhotosActivity deleteFirstPhotoOfFirstTag(UploadPhotosActivity a) {
        ExpandableListView tags = a.findViewById(R.id.stretchList);
        // The child row of group 0 is built straight from the adapter rather than read from the
        // laid-out list, and its photo tag is clicked.
        tags.getExpandableListAdapter().getChildView(0, 0, true, null, tags).findViewById(R.id.photoTag).performClick();
        // The tag's click starts CargoPhotosActivity. Its recorded Intent is reused to build that
        // screen with the same extras.
        Intent i = shadowOf(a).getNextStartedActivity();
        CargoPhotosActivity c = Robolectric.buildActivity(CargoPhotosActivity.class, i).setup().get();
        // Both seeded photos must be listed before one is deleted, or the one-left checks would
        // prove nothing.
        assertEquals(2, c.photoList.size());
        // A grid cell is built through the adapter and its select mark clicked, marking photo 0
        // for the delete button.
        c.adapter.getView(0, null, c.findViewById(R.id.gridView)).findViewById(R.id.selectTag).performClick();
        c.findViewById(R.id.delete).performClick();
        return c;
    }

    /** The screen as GoodsOrderBaseInfoFragment's railway step opens it, with its two tag groups loaded. */
    private static UploadPhotosActivity openWithTags() throws Exception {
        loginOrderOwner();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadPhotosActivity.class)
                .putExtra("orderNo", "HY202612160004").putExtra("caseNo", "HC2026121600003")
                .putExtra("transportType", "1").putExtra("serviceId", "5").putExtra("orderState", "04");
        UploadPhotosActivity a = Robolectric.buildActivity(UploadPhotosActivity.class, i).setup().get();
        ExpandableListView tags = a.findViewById(R.id.stretchList);
        // Returns only once both tag groups have arrived.
        waitFor(() -> tags.getExpandableListAdapter().getGroupCount() == 2);
        return a;
    }
}

/*
 * Robolectric tests of the photo page of an order's detail screen. openPhotoTab builds a
 * GrabOrderModel from a stored order, opens OrderDetailActivity and moves its pager to index 2;
 * OrderOtherFragmentTest reuses it. findText locates views by text prefix, since the photo tags
 * are found by their labels. The tests check that a server photo is counted under its tag, and
 * that a photo taken through TakePhotoActivity is stored locally and shown as awaiting upload.
 * They also check that the driving-licence guide images switch. The tests change static AppConfig
 * fields, which setUp and tearDown put back between tests.
 */
package com.dorbedor.app.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.cargowork.TakePhotoActivity;
import com.dorbedor.app.activity.work.OrderDetailActivity;
import com.dorbedor.app.model.GrabOrderModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.standin.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** D4: the "影像" tab of an order lists its photo tags, each with the photos stored under it. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageFragmentTest {

    @Before
    public void setUp() {
        loginOrderOwner();
        // Clears the static upload progress so a value left by an earlier test cannot affect this
        // one.
        AppConfig.uploadProgress = null;
    }

    /**
     * Captured when the instance is built; JUnit builds one instance per test, so it holds the
     * directories as they were before the test changed them.
     */
    private final String[] dirs = {AppConfig.appDataDir, AppConfig.albumDir};

    @After
    public void tearDown() {
        AppConfig.appDataDir = dirs[0];
        AppConfig.albumDir = dirs[1];
        // Screen size goes back to 0 because two tests set it to 1920 by 1080.
        AppConfig.screenWidth = 0;
        AppConfig.screenHeight = 0;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text starts with prefix, or null if none does.
     */
    static TextView findText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), prefix);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * The order must exist in the Store's "orders" table, since its fields are copied into the
     * model the detail screen receives; the controller is returned so callers can drive the
     * activity's lifecycle.
     */
    static ActivityController<OrderDetailActivity> openPhotoTab(String orderNo) throws Exception {
        JSONObject o = Store.find("orders", "orderNo", orderNo);
        GrabOrderModel m = new GrabOrderModel();
        m.setOrderNo(orderNo);
        m.setCaseNo(o.getString("caseNo"));
        m.setServiceId(o.getString("serviceId"));
        m.setOrderType(o.getString("orderType"));
        m.setDealStat(o.getString("dealStat"));
        m.setIsSimple(o.getString("isSimple"));
        m.setBuyerUserId(o.getString("buyerUserId"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("grabOrderModel", m);
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, i).setup();
        ViewPager pager = c.get().findViewById(R.id.detail_pager);
        // The pager gets its adapter only after the screen has loaded, so index 2 is selected
        // after that.
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(2);
        return c;
    }

    @Test
    public void photoTabListsTagsWithTheirServerPhotos() throws Exception {
        // The photo row's parentId 1101 files it under a tag of order CX202612160001, with nodeId
        // equal to its id.
        JSONObject photo = new JSONObject();
        photo.put("id", "901");
        photo.put("nodeId", photo.getString("id"));
        photo.put("orderNo", "CX202612160001");
        photo.put("caseNo", "AC2026121600001");
        photo.put("parentId", "1101");
        photo.put("name", "合影.jpg");
        photo.put("imageUrl", "http://127.0.0.1/photo/合影.jpg");
        photo.put("isPassimage", "0");
        photo.put("carId", "");
        photo.put("fhDamageId", "");
        photo.put("personId", "");
        photo.put("userId", "10001");
        Store.table("workphotos").add(photo);
        OrderDetailActivity a = openPhotoTab("CX202612160001").get();
        // Both groups must have loaded and the tag label must be drawn before reading counts.
        waitFor(() -> a.findViewById(R.id.stretchList) != null
                && ((ExpandableListView) a.findViewById(R.id.stretchList)).getExpandableListAdapter().getGroupCount() == 2
                && findText(a.findViewById(R.id.stretchList), "*人车合影") != null);
        ExpandableListView list = a.findViewById(R.id.stretchList);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertNotNull(findText(list, "查勘照片"));
        // With the one server photo the tag reads 1/1; the next test's unsent local photo reads
        // 0/1.
        assertEquals("*人车合影（1/1）", findText(list, "*人车合影").getText().toString());
        assertEquals("*事故现场（0/0）", findText(list, "*事故现场").getText().toString());
    }

    @Test
    public void takenPhotoLandsUnderItsTagAndAwaitsUpload() throws Exception {
        // The photo and album directories point into the app's cache directory, so the taken
        // picture is written where the test can run; tearDown restores both.
        AppConfig.appDataDir = RuntimeEnvironment.getApplication().getCacheDir() + "/pic/";
        AppConfig.albumDir = RuntimeEnvironment.getApplication().getCacheDir() + "/album/";
        AppConfig.screenWidth = 1920;
        AppConfig.screenHeight = 1080;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<OrderDetailActivity> c = openPhotoTab("CX202612160002");
        OrderDetailActivity a = c.get();
        waitFor(() -> a.findViewById(R.id.stretchList) != null && findText(a.findViewById(R.id.stretchList), "*事故现场（0/0）") != null);
        // Tapping the empty tag starts the camera screen for a result.
        findText(a.findViewById(R.id.stretchList), "*事故现场（0/0）").performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());

        ActivityController<TakePhotoActivity> tc = Robolectric.buildActivity(TakePhotoActivity.class, camera).setup();
        // Robolectric's camera hands over no bytes: deliver a JPEG as the camera would
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Reads TakePhotoActivity's private pictureCallback field and calls it with a 64 by 48
        // JPEG at quality 90, standing in for a real capture.
        Camera.PictureCallback shot = (Camera.PictureCallback) getField(tc.get(), "pictureCallback");
        shot.onPictureTaken(jpeg.toByteArray(), null);
        // The picture is written in the background, so wait until the local photo database holds
        // exactly one photo under tag 1102 of this order.
        waitFor(() -> com.dorbedor.app.db.PhotosManager.queryPhotos("AC2026121600001", "CX202612160002", "1102", "1", "", "", "").size() == 1);
        // The camera screen is closed and the detail screen paused and resumed, as on return from
        // the camera, so the tag count and upload button are refreshed.
        tc.pause().stop().destroy();
        c.pause().resume();

        waitFor(() -> findText(a.findViewById(R.id.stretchList), "*事故现场（0/1）") != null
                && a.findViewById(R.id.submitBlueText).getVisibility() == View.VISIBLE);
        assertNotNull(findText(a.findViewById(R.id.stretchList), "*事故现场（0/1）"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.submitBlueText).getVisibility());
        // An unsent local photo makes the "上传影像" button visible.
        assertEquals("上传影像", ((TextView) a.findViewById(R.id.submitBlueText)).getText().toString());
    }

    @Test
    public void guidePagesOfTheLicenceTagSwitch() throws Exception {
        AppConfig.appDataDir = RuntimeEnvironment.getApplication().getCacheDir() + "/pic/";
        AppConfig.screenWidth = 1920;
        AppConfig.screenHeight = 1080;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderDetailActivity a = openPhotoTab("CX202612160002").get();
        waitFor(() -> a.findViewById(R.id.stretchList) != null && findText(a.findViewById(R.id.stretchList), "*事故现场") != null);
        ((ExpandableListView) a.findViewById(R.id.stretchList)).expandGroup(1);
        waitFor(() -> findText(a.findViewById(R.id.stretchList), "行驶证") != null);
        findText(a.findViewById(R.id.stretchList), "行驶证").performClick();
        TakePhotoActivity t = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        ImageView guide = t.findViewById(R.id.guide_img);
        // guide_second shows guide_driving2 and guide_main returns to guide_driving1; the shadow
        // drawable reports which resource id each came from.
        t.findViewById(R.id.guide_second).performClick();
        assertEquals(R.drawable.guide_driving2, shadowOf(guide.getDrawable()).getCreatedFromResId());
        t.findViewById(R.id.guide_main).performClick();
        assertEquals(R.drawable.guide_driving1, shadowOf(guide.getDrawable()).getCreatedFromResId());
    }

    /**
     * getDeclaredField looks only on the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    static Object getField(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}

/*
 * Takes one photo with TakeOfflinePhotoActivity under a camera shadow, then checks that exactly
 * one OfflinePhotoDao row appears and that its album file decodes as an image. JpegCamera replaces
 * Camera.takePicture so the callback receives a real JPEG. Before tapping the shutter, the test
 * grants camera and storage permissions and writes a watermark PNG and a WaterMarkModel row for
 * AppConfig.watermarkKey. It also registers a back camera and reports a surface size.
 */
package com.dorbedor.app.activity.offline;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.dorbedor.app.R;
import com.dorbedor.app.model.WaterMarkModel;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1: a shot taken offline is written to the offline album and recorded, without any login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakeOfflinePhotoActivityTest.JpegCamera.class)
public class TakeOfflinePhotoActivityTest {

    /** The camera hands a small real JPEG to the picture callback. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The Camera being shadowed; it is passed back to the JPEG callback as the source camera.
         */
        @RealObject
        Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The three-callback form forwards to the four-callback one with no postview callback,
            // so both entry points behave alike.
            takePicture(shutter, raw, null, jpeg);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // A 16 by 12 blue bitmap compressed at quality 90 gives a small JPEG that
            // BitmapFactory can decode.
            Bitmap bitmap = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // A null shutter callback is skipped; the JPEG callback is then called synchronously
            // with the compressed bytes.
            if (shutter != null) {
                shutter.onShutter();
            }
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Test
    public void aShotIsSavedToTheOfflineAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the company watermark downloaded earlier for the current plate
        File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic");
        data.mkdirs();
        // The trailing slash matters because file names are joined onto appDataDir directly.
        AppConfig.appDataDir = data.getPath() + "/";
        // The PNG is named after AppConfig.watermarkKey, the same key saved in the WaterMarkModel
        // below; a 4 by 4 image is enough.
        try (java.io.FileOutputStream png = new java.io.FileOutputStream(new File(data, AppConfig.watermarkKey + ".png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        WaterMarkModel watermark = new WaterMarkModel();
        watermark.setWatermarkKey(AppConfig.watermarkKey);
        watermark.setCompanyWatermarkImgUrl("watermark/company.png");
        watermark.save();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing so a back camera is available when the activity looks
        // for one.
        ShadowCamera.addCameraInfo(0, back);
        TakeOfflinePhotoActivity activity = Robolectric.buildActivity(TakeOfflinePhotoActivity.class).setup().get();
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surfaceView);
        // The surface callback is called by hand with a 480 by 640 size, since no real surface is
        // ever created under Robolectric.
        activity.surfaceChanged(surface.getHolder(), 0, 480, 640);
        Thread.sleep(350); // xUtils drops a click within 300 ms of the last click in this process
        activity.findViewById(R.id.takePhoto).performClick();
        List<OfflinePhotoDao> photos = LitePal.findAll(OfflinePhotoDao.class);
        // Polls up to 100 times, about 5 seconds, because the row may be written after the click
        // returns.
        for (int i = 0; i < 100 && photos.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            photos = LitePal.findAll(OfflinePhotoDao.class);
        }
        assertEquals(1, photos.size());
        File file = new File(AppConfig.offlineAlbumDir, photos.get(0).getImageName());
        // The path is the failure message, so a missing or empty file shows where it was expected.
        assertTrue(file.getPath(), file.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }
}

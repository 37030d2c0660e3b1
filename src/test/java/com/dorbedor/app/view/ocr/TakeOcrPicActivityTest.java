/*
 * Runs TakeOcrPicActivity under Robolectric with camera shadows taken from
 * TakeOfflinePhotoActivityTest. The first test logs in, shoots and waits for imagePath to be set.
 * It then completes and checks that the result carries a URL under readFileByKeyUrl with a query
 * and a file path that decodes to a bitmap. GatedCamera holds getParameters calls made off the
 * main thread on a latch, so the light test can switch the torch on and off before such a read
 * ends. The other tests cover a busy camera and cancelling.
 */
package com.dorbedor.app.view.ocr;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.offline.TakeOfflinePhotoActivityTest;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ServerConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.dorbedor.app.OrderTestSupport.loginOrderOwner;
import static com.dorbedor.app.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R4: an ID card shot is cropped, watermarked, uploaded, and handed back as "url?sign" with its file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TakeOfflinePhotoActivityTest.JpegCamera.class)
public class TakeOcrPicActivityTest {

    @Test
    public void shotIsUploadedAndHandedBack() throws Exception {
        loginOrderOwner();
        // Pictures are written under appDataDir, which is pointed at the test app's files
        // directory.
        AppConfig.appDataDir = RuntimeEnvironment.getApplication().getFilesDir() + "/pic/";
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A back-facing camera at id 0 gives the activity a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeOcrPicActivity.class).putExtra("type", "5");
        TakeOcrPicActivity a = Robolectric.buildActivity(TakeOcrPicActivity.class, i).setup().get();
        a.findViewById(R.id.ocr_takephoto).performClick();
        // The shot is handled asynchronously, and the private imagePath field is read by
        // reflection until the saved picture's path appears.
        waitFor(() -> ReflectionHelpers.getField(a, "imagePath") != null);
        a.findViewById(R.id.ocr_complete).performClick();
        // Completing uploads first and finishes only afterwards, so the test polls for
        // isFinishing.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getStringExtra("data").startsWith(ServerConfig.readFileByKeyUrl));
        // The data extra is the uploaded file's read URL, then "?" and its signature.
        assertTrue(result.getStringExtra("data").contains("?"));
        assertNotNull(BitmapFactory.decodeFile(result.getStringExtra("filepath")));
    }

    /** Holds a camera read made off the main thread until the test has switched the light off. */
    @Implements(Camera.class)
    public static class GatedCamera extends TakeOfflinePhotoActivityTest.JpegCamera {
        /**
         * The count is one, released once by the test after its second tap on the light.
         */
        static final CountDownLatch lightOff = new CountDownLatch(1);

        @Implementation
        protected Camera.Parameters getParameters() {
            // Only reads from other threads wait, so the test's own reads on the main thread, such
            // as its asserts, pass straight through.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                try {
                    // The five-second limit keeps a read from hanging when nothing counts the
                    // latch down.
                    lightOff.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared.
                    Thread.currentThread().interrupt();
                }
            }
            return super.getParameters();
        }
    }

    @Test
    @Config(shadows = GatedCamera.class)
    public void lightSwitchedOnThenOffStaysOff() throws Exception {
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        // The flash feature is declared so that the light button acts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
        // A default CameraInfo faces back, since CAMERA_FACING_BACK is 0.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeOcrPicActivity.class).putExtra("type", "4");
        TakeOcrPicActivity a = Robolectric.buildActivity(TakeOcrPicActivity.class, i).setup().get();
        // surfaceCreated is called directly to open the camera, since no real surface is ever
        // created.
        a.surfaceCreated(((SurfaceView) a.findViewById(R.id.surfaceView)).getHolder());
        Camera camera = ReflectionHelpers.getField(a, "camera");
        a.findViewById(R.id.ocr_light).performClick();
        // The first tap turns the torch on.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        a.findViewById(R.id.ocr_light).performClick();
        // After the second tap, the latch releases any background read held in getParameters, and
        // the sleep gives it time to finish. The mode must then still be OFF, so that late work
        // does not bring the torch back.
        GatedCamera.lightOff.countDown();
        Thread.sleep(500);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /** With the camera held by another app, each tap on the light says the camera cannot be opened. */
    @Test
    @Config(shadows = com.telrirex.work.WorkLauncherTest.BusyCamera.class)
    public void lightWithBusyCameraSaysSo() {
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeOcrPicActivity.class).putExtra("type", "4");
        TakeOcrPicActivity a = Robolectric.buildActivity(TakeOcrPicActivity.class, i).setup().get();
        // Both taps must show the message, not only the first, and reset makes sure each check
        // sees this tap's toast.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            a.findViewById(R.id.ocr_light).performClick();
            assertEquals("打开相机失败，无法预览", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void cancelClosesWithoutResult() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TakeOcrPicActivity.class).putExtra("type", "4");
        TakeOcrPicActivity a = Robolectric.buildActivity(TakeOcrPicActivity.class, i).setup().get();
        // Backing out finishes with RESULT_CANCELED and no result intent.
        a.findViewById(R.id.ocr_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}

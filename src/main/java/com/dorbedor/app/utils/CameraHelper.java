/*
 * Provides camera helpers through one lazily created shared instance. setDisplayOrientation turns
 * the sensor's mounting angle and the screen rotation into a preview angle. rotateBitmap turns a
 * captured picture by a given angle, turnOffFlash switches the flash off where supported, and two
 * comparators order Camera.Size values by width.
 */
package com.dorbedor.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Comparator;
import java.util.List;

public class CameraHelper {
    /**
     * Holds a SizeAscComparator despite the Desc in its name; the field below holds the reverse.
     */
    private SizeAscComparator orientationComparatorDesc;
    private SizeDescComparator orientationComparatorAsc;

    private static CameraHelper instance;

    /**
     * Built on the first call and reused after that; there is no locking around the null check.
     */
    public static CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();

            return instance;
        } else {
            return instance;
        }
    }

    private CameraHelper() {
        orientationComparatorAsc = new SizeDescComparator();
        orientationComparatorDesc = new SizeAscComparator();
    }

    public void setDisplayOrientation(Activity activity,
                                      int cameraId, Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // ROTATION_0, and any other value, falls to default and stays 0.
        int screenRotation = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            default:
                break;
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
        }
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera preview is mirrored, so the sum is negated. Example: orientation
            // 270 with screen 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
            result = (cameraInfo.orientation + screenRotation) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 keeps the result non-negative, since Java's % keeps the sign of its left
            // operand. Example: orientation 90 with screen 270 gives (90-270+360)%360 = 180.
            result = (cameraInfo.orientation - screenRotation + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public Bitmap rotateBitmap(int cameraOrientation, int displayOrientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(displayOrientation);

        // cameraOrientation is compared with the front-facing constant; only then, and only with
        // displayOrientation 90, is an extra 180 added, for a total turn of 270.
        if (cameraOrientation == Camera.CameraInfo.CAMERA_FACING_FRONT && displayOrientation == 90) {
            matrix.postRotate(180f);
        }

        return Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 关闭闪光灯
     */
    public void turnOffFlash(Camera mCamera) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }

        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        // Parameters are written only when the mode is not already off and off is among the
        // supported modes.
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        }
    }

    public class SizeAscComparator implements Comparator {
        public int compare(Object first, Object second) {
            return compareSizes((Camera.Size) first, (Camera.Size) second);
        }

        public int compareSizes(Camera.Size size1, Camera.Size size2) {
            // Only widths are compared, so sizes of equal width compare as 0 whatever their
            // heights. A wider size sorts after a narrower one, so lists go smallest first.
            int i = 1;
            if (size1.width == size2.width)
                i = 0;
            else if (size1.width > size2.width)
                i = i;
            else
                i = -1;

            return i;
        }
    }

    public class SizeDescComparator implements Comparator {
        public int compare(Object first, Object second) {
            return compareSizes((Camera.Size) first, (Camera.Size) second);
        }

        public int compareSizes(Camera.Size size1, Camera.Size size2) {
            // The reverse of SizeAscComparator: wider sizes sort first.
            int i = 1;
            if (size1.width == size2.width)
                i = 0;
            else if (size1.width < size2.width)
                i = i;
            else
                i = -1;

            return i;
        }
    }
}

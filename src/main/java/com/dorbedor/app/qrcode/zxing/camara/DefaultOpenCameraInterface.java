/*
 * Default camera opener: Camera.open() returns the first back-facing camera, or null when the
 * device has none.
 */
package com.dorbedor.app.qrcode.zxing.camara;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }
}

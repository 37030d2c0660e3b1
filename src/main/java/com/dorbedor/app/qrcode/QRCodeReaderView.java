/*
 * Opens the camera in surfaceCreated, attaches the preview, sets orientation and the frame
 * callback, and starts preview unless paused. onPreviewFrame hands one frame at a time to a
 * DecodeTask on the executor, and the task reports back on the main thread and clears the decoding
 * flag. pause and resume stop and restart preview, and release frees the camera, which also
 * happens when the surface is destroyed. setOnQRCodeReadListener and setup should run before the
 * surface is created, or a missing camera goes unreported and orientation is not set.
 */
package com.dorbedor.app.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorbedor.app.qrcode.executor.AsyncTaskExecutor;
import com.dorbedor.app.qrcode.executor.HoneycombExecutorRegistry;
import com.dorbedor.app.utils.CameraHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Camera preview that decodes QR codes from the preview frames (ZXing), one frame at a time, and
 * reports each read to its listener on the main thread.
 */
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * cameraNotFound comes from surfaceCreated; the other two come from DecodeTask.onPostExecute,
     * once per decoded frame.
     */
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void cameraNotFound();

        /**
         * Fires for every frame that fails to decode, so it repeats for as long as no code is in
         * view.
         */
        void QRCodeNotFoundOnCamImage();
    }

    private OnQRCodeReadListener listener;
    private Activity activity;
    private QRScanView scanView;
    private Camera camera;
    /**
     * Shared by all tasks; the decoding flag keeps at most one DecodeTask in flight, so the reader
     * is never used by two at once.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final AsyncTaskExecutor executor = new HoneycombExecutorRegistry().build();
    /**
     * True from the moment a frame is handed off until its result is posted; frames that arrive in
     * between are dropped.
     */
    private boolean decoding = false;
    /**
     * Set by pause() even before a camera exists, so surfaceCreated knows not to start preview.
     */
    private boolean paused = false;

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for surface lifecycle, which drives opening and releasing the camera.
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    /**
     * activity is used only to set display orientation in surfaceCreated, so this must be called
     * before the surface appears for that to happen.
     */
    public void setup(Activity activity, QRScanView scanView) {
        this.activity = activity;
        this.scanView = scanView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A thrown error and a null return are both treated as no camera and reported as
        // cameraNotFound.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (listener != null) {
                listener.cameraNotFound();
            }
            return;
        }
        try {
            // If attaching the surface fails, the trace is printed and setup still continues.
            camera.setPreviewDisplay(holder);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            CameraHelper.getInstance().setDisplayOrientation(activity, 0, camera);
        }
        // The callback is registered before preview starts, so the first frames already reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        // If pause() ran first, the camera is opened but preview waits for resume().
        if (!paused) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera whenever the surface goes; the next surfaceCreated opens it again.
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Skips the frame while a decode is running, while paused, with no one to report to, or
        // with no data.
        if (decoding || paused || listener == null || data == null) {
            return;
        }
        decoding = true;
        // The size is read for each frame and passed to the task, so the task decodes with the
        // dimensions of this frame.
        Camera.Size size = cam.getParameters().getPreviewSize();
        executor.execute(new DecodeTask(size.width, size.height), data);
    }

    /**
     * Clears paused first so frames pass the guard as soon as preview restarts; with no camera
     * yet, surfaceCreated starts the preview later.
     */
    public void resume() {
        paused = false;
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * A decode already running still reports after pause, because onPostExecute does not check
     * paused.
     */
    public void pause() {
        paused = true;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Clears the callback before stopping so no more frames arrive, then nulls the camera so
     * repeated calls do nothing.
     */
    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * doInBackground runs on the executor, and onPostExecute runs on the main thread, where the
     * flag and listener are touched.
     */
    private class DecodeTask extends AsyncTask<byte[], Void, Result> {
        private final int width;
        private final int height;

        DecodeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        protected Result doInBackground(byte[]... frames) {
            // Uses the whole frame, with crop origin 0,0 at full width and height and no
            // mirroring; in the default NV21 preview format, luminance is the first width*height
            // bytes, e.g. 307200 for 640x480.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frames[0], width, height, 0, 0, width, height, false);
            try {
                // ReaderException covers not-found, checksum and format failures, and each maps to
                // null, which is reported as QRCodeNotFoundOnCamImage.
                return reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                return null;
            } finally {
                // Runs on success and on failure alike, so the next frame starts with a fresh
                // reader state.
                reader.reset();
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            // Cleared first, even when the listener is gone, so the next frame can start a new
            // decode.
            decoding = false;
            if (listener == null) {
                return;
            }
            if (result == null) {
                listener.QRCodeNotFoundOnCamImage();
                return;
            }
            ResultPoint[] resultPoints = result.getResultPoints();
            // Null result points become an empty array, so the listener never receives a null
            // points array.
            PointF[] points = new PointF[resultPoints == null ? 0 : resultPoints.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = new PointF(resultPoints[i].getX(), resultPoints[i].getY());
            }
            listener.onQRCodeRead(result.getText(), points);
        }
    }
}

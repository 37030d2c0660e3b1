/*
 * Runs a camera screen that captures one face photo, saves it as a JPEG, and on submit compresses
 * and watermarks it, uploads it, then asks a face-validation service to check the uploaded image
 * URL. The Android Camera is opened and previewed from onResume, the SurfaceHolder callbacks and
 * takeAgain, each of which goes through startPreview and configureCamera. It is released in
 * onPause, surfaceDestroyed and onDestroy, which set the camera field back to null. A capture
 * calls takePicture, writes the bytes on a worker thread, then swaps the shutter button for retake
 * and submit buttons. An orientation listener keeps photoRotation current for the watermark step,
 * and a ShakeDetector is started, stopped, paused and resumed along with the lifecycle and camera
 * switching.
 */
package com.dorbedor.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.CameraHelper;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ShakeDetector;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;

/**
 * @describe 身份探头页面
 */
public class FaceDetactActivity extends BaseActivity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int screenWidth;
    private int screenHeight;
    /**
     * ShakeDetector singleton, enabled in onResume and after a camera switch, started in onStart
     * and stopped in onStop; its shake listener does nothing.
     */
    private ShakeDetector cameraController;
    private CosClientManager photoHelper;
    // 重拍和提交按钮
    private TextView retakeText;
    private TextView submitText;
    private ImageView takePhotoButton;
    /**
     * Capture time formatted by formatTime on the worker thread and passed as the watermark text
     * when submitting.
     */
    private String photoTime;
    /**
     * Destination of the last capture, set inside pictureCallback and read by submitUpload.
     */
    private File photoFile;
    /**
     * Parameters read in configureCamera and adjusted by the two size choosers before being
     * written back, so the choosers must run after getParameters.
     */
    private Camera.Parameters cameraParams;
    /**
     * Index passed to Camera.open; the start value 1 is used until switchCameraAB steps it modulo
     * the camera count.
     */
    private int cameraId = 1;
    /**
     * Set only after startPreview finishes configuring; takePhoto ignores taps while it is false,
     * and takePhoto, pictureCallback and switchCameraAB clear it.
     */
    private boolean previewReady = false;
    private File photoDir = null;
    private int parentId = 1;

    /**
     * Rotation in degrees chosen by the orientation listener and handed to compressAndWatermark on
     * submit.
     */
    int photoRotation=0;
    OrientationEventListener orientationListener;
    private boolean cameraFocused = false;

    private int sensorState = 0;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detact);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        retakeText = (TextView) findViewById(R.id.tv_again_take);
        submitText = (TextView) findViewById(R.id.tv_confim_submit);
        takePhotoButton = (ImageView) findViewById(R.id.iv_takephoto);

        photoHelper = new CosClientManager(getApplicationContext());

        // Screen size in pixels is kept for the preview-size match, where the dimensions are
        // compared swapped, and for the surface width.
        DisplayMetrics metricsA = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metricsA);
        screenWidth = metricsA.widthPixels;
        screenHeight = metricsA.heightPixels;

        cameraController = ShakeDetector.getInstance();
        cameraController.setListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {

            }
        });

        // The album directory must exist before any capture writes into it; when it cannot be made
        // the activity finishes, though the rest of onCreate still runs because finish does not
        // return early.
        photoDir = new File(AppConfig.albumDir);

        if (!photoDir.exists() || !photoDir.isDirectory()) {
            try {
                if (!photoDir.mkdirs()) {
                    ToastUtil.showToastRes(FaceDetactActivity.this, R.string.createPhotoDirFail);
                    finish();
                }
            } catch (Exception e) {
                ToastUtil.showToastRes(FaceDetactActivity.this, R.string.createPhotoDirFail);
                finish();
            }
        }

        // Registering this activity as the surface callback is what starts the preview once the
        // surface exists.
        initSurfaceHolder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parentId defaults to 1 when the intent has no such extra; it is only stored here.
        parentId = intent.getIntExtra("parentId", 1);
        initSurfaceHolder();
    }

    private void initSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Bound from the layout; taps are ignored until a preview is running, and previewReady is
     * cleared right after so repeated taps cannot start a second capture before the preview
     * restarts.
     */
    public void takePhoto(View v) {
        if (previewReady) {
            if (cameraFocused) {
                capturePhoto();
            } else {
                // When cameraFocused is false the flash is switched off through CameraHelper
                // before the same capture runs.
                CameraHelper.getInstance().turnOffFlash(camera);
                capturePhoto();
            }

            previewReady = false;
        }
    }

    @Event({R.id.iv_swich_camera})
    private void switchCameraAB(View view) {
        // The current device is released before another is opened, and previewReady is cleared
        // until the new preview is configured.
        releaseCamera();
        previewReady = false;
        // Steps to the next camera index and wraps; with two cameras 1 becomes 0 and 0 becomes 1.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (camera == null) {
            ToastUtil.showToastRes(this, R.string.switchCameraFail);
            return;
        }
        cameraController.enable();
        // The shake detector is resumed for camera index 0 and paused for any other index.
        if (cameraId == 0) {
            cameraController.resume();
        } else { // cameraId == 1
            cameraController.pause();
        }
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        cameraController.enable();
        if(orientationListener==null)
        {
            // Created once and reused across resumes; it is disabled in onPause and enabled again
            // here.
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // 设备横向放置
                    if (orientation >= 45 && orientation < 135) {
                        photoRotation= 180;
                    } else if (orientation >= 135 && orientation < 225) { // 设备手持倒置
                        // （与手持正放的旋转角度相差180度）
                        photoRotation= 270;
                    } else if (orientation >= 225 && orientation < 315) { // 设备横向放置
                        // （与第一次旋转的角度相差180度）
                        photoRotation= 0;
                    } else { // 设备手持正放
                        // Also covers 315 to 359, 0 to 44 and the unknown value -1 reported when
                        // the device lies flat, so a reading of 10 gives 90 while a reading of 100
                        // gives 180.
                        photoRotation= 90;
                    }

                }
            };
        }
        orientationListener.enable();
        // openCamera and startPreview catch their own errors, so this handler covers only what
        // escapes them, which is reported as a denied camera permission.
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }catch (Exception e)
        {
            LogUtils.logVerbose("权限被拒  "+Build.VERSION.SDK_INT+"   "+e);
            PermissionUtils.showPermissionTip(surfaceView, FaceDetactActivity.this, "照相机");
            return;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraFocused = false;
        releaseCamera();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Returns null instead of throwing when the device cannot be opened; callers check for null.
     */
    private Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The passed camera may be null, in which case it is reopened; the result is stored in the
     * field so later release and capture use it.
     */
    private void startPreview(Camera camera, SurfaceHolder sh) {
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (camera == null) {
                ToastUtil.showToastRes(FaceDetactActivity.this, R.string.openCameraFail);
                return;
            }
            this.camera = camera;
            configureCamera(camera, sh);
            // Set only when configuration returns without throwing; an exception leaves
            // previewReady as it was and is logged.
            previewReady = true;
        }catch (Exception e)
        {
            LogUtils.logVerbose("权限被拒  "+Build.VERSION.SDK_INT+"   "+e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Every key press is reported as handled without calling super, so the default key
        // handling, including back, does not run.
        return true;
    }

    private void capturePhoto() {
        // Capturing with camera index 0 resumes the shake detector first.
        if (cameraId == 0) {
            cameraController.resume();
        }
        // The Camera API stops the preview after takePicture, which is why takeAgain has to call
        // startPreview again.
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, null, pictureCallback);
    }

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {
            // File writing is moved to ThreadUtils so it runs off this callback, and every UI
            // change comes back through runOnUiThread.
            previewReady = false;
            showProgressDialog(FaceDetactActivity.this,"正在采集...");
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    long photoTimeMillis = System.currentTimeMillis();
                    photoTime = formatTime(photoTimeMillis);

                    FileOutputStream outStream;
                    try {
                        // Every capture uses the same file name in photoDir, so a new photo
                        // overwrites the previous one.
                        photoFile = new File(photoDir, ".jpg");
                        if (!photoFile.exists()) {
                            try {
                                // Creation is tried a second time if the first attempt throws;
                                // only a second failure aborts, shows the error and restores the
                                // shutter button.
                                photoFile.createNewFile();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                try {
                                    photoFile.createNewFile();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideProgressDialog();
                                            ToastUtil.showToastRes(FaceDetactActivity.this, R.string.createPhotoFileFail);
                                            retakeText.setVisibility(View.GONE);
                                            submitText.setVisibility(View.GONE);
                                            takePhotoButton.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                        // The whole JPEG byte array is written in one call, and the finally block
                        // closes the stream even if the write throws.
                        outStream = new FileOutputStream(photoFile); // 文件输出流
                        try {
                            outStream.write(data); // 写入文件
                        } finally {
                            outStream.close(); // 关闭输出流
                        }

                        // On success the shutter button is hidden and retake and submit are shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                retakeText.setVisibility(View.VISIBLE);
                                submitText.setVisibility(View.VISIBLE);
                                takePhotoButton.setVisibility(View.GONE);
                            }
                        });
                    } catch (IOException e) {
                        // A failed write or close hides the dialog and calls takeAgain, which
                        // resets the buttons and restarts the preview.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                takeAgain(takePhotoButton);
                            }
                        });
                    }
                }
            });
        }
    };

    private void configureCamera(Camera camera, SurfaceHolder sh) {
        // Parameters are read, adjusted and written back with setParameters before the preview
        // starts, so the chosen sizes take effect on this start.
        cameraParams = camera.getParameters();
        // 设置自动聚焦模式
        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The preview size is chosen first because chooseBestPictureSize reads it back to match
        // its aspect ratio.
        chooseBestPreviewSize();
        chooseBestPictureSize();
        camera.setParameters(cameraParams);

        // The surface spans the full screen width, with height left to its content.
        RelativeLayout.LayoutParams surfaceLayout = new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        surfaceView.setLayoutParams(surfaceLayout);
        try {
            camera.setPreviewDisplay(sh);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Display orientation is set for the current cameraId before startPreview.
        CameraHelper.getInstance().setDisplayOrientation(FaceDetactActivity.this, cameraId, camera);
        camera.startPreview();
        camera.cancelAutoFocus();// 如果要实现连续的自动对焦，这一句必须加上
    }

    /**
     * 在所有SupportedPreviewSizes里面找出最接近 手机屏幕的SIZE
     */
    private void chooseBestPreviewSize() {
        // Sizes are compared in landscape, so a match means width equals screen height and height
        // equals screen width; for a 1080 by 1920 screen the search is for 1920 by 1080.
        List<Camera.Size> sizeList = cameraParams.getSupportedPreviewSizes();
        if (sizeList != null) {
            int screenHeightnew = screenHeight;
            int screenWidthnew = screenWidth;
            final int sizeCount = sizeList.size();


            Camera.Size bestSize = null;

            Camera.Size waterSize = null;
            Camera.Size waterSize2 = null;
            Camera.Size waterSize3 = null;


            for (int i = 0; i < sizeCount; ++i) {
                Camera.Size size = sizeList.get(i);
                // bestSize is replaced only by a size at least as large in both dimensions, so it
                // tracks a largest size in that partial order, not simply the widest one.
                if (bestSize == null) {
                    bestSize = size;
                } else if (size.width >= bestSize.width && size.height >= bestSize.height) {
                    bestSize = size;
                }

                // An exact match is remembered; a size sharing just one dimension goes to
                // waterSize2 if that slot is empty, or else to waterSize3 when it is smaller in
                // some dimension.
                if (size.width == screenHeightnew && size.height == screenWidthnew) {
                    waterSize = size;
                } else if (size.width == screenHeightnew || size.height == screenWidthnew) {
                    if (waterSize2 == null) {
                        waterSize2 = size;
                    } else if (size.width < screenHeightnew || size.height < screenWidthnew) {
                        waterSize3 = size;
                    }
                }
            }

            // Fallback order is exact match, then waterSize2, then waterSize3, and the largest
            // size only when none was set; with no 1920 by 1080 entry but a 1920 by 1200 one
            // listed first, 1920 by 1200 is used.
            if (waterSize == null) {
                waterSize = waterSize2;
            }
            if (waterSize == null) {
                waterSize = waterSize3;
            }
            if (waterSize != null) {
                bestSize = waterSize;
            }

            cameraParams.setPreviewSize(bestSize.width, bestSize.height);
        }
    }

    /**
     * 在所有SupportedPictureSizes里面找出与预览尺寸比例相同的最大SIZE，没有则取最大的SIZE
     */
    private void chooseBestPictureSize() {
        List<Camera.Size> sizeList = cameraParams.getSupportedPictureSizes();

        // previewRatio stays 0 without a preview size, which turns off ratio matching so the
        // largest picture size is used.
        Camera.Size previewSize = cameraParams.getPreviewSize();
        float previewRatio = 0f;
        if (previewSize != null) {
            previewRatio = (float) previewSize.width / previewSize.height;
        }

        if (sizeList != null) {
            final int sizeCount = sizeList.size();

            Camera.Size bestSize = null;
            Camera.Size xsize = null;

            for (int i = 0; i < sizeCount; ++i) {
                Camera.Size size = sizeList.get(i);
                if (bestSize == null) {
                    bestSize = size;
                } else if (size.width >= bestSize.width && size.height >= bestSize.height) {
                    bestSize = size;
                }

                // A candidate must be at least the preview size and have exactly the same float
                // ratio; with a 1920 by 1080 preview, 4000 by 2250 qualifies while 4000 by 3000
                // does not.
                if (previewRatio > 0f && size.width >= previewSize.width && size.height >= previewSize.height && (float) size.width / size.height == previewRatio) {
                    if (xsize == null) {
                        xsize = size;
                    } else if (size.width >= xsize.width && size.height >= xsize.height) {
                        xsize = size;
                    }
                }

            }

            // The largest ratio match wins, and bestSize is only the fallback.
            if (xsize != null) {
                bestSize = xsize;
            }

            cameraParams.setPictureSize(bestSize.width, bestSize.height);
        }
    }

    /**
     * Preview callbacks are cleared and the preview stopped before release, and the field is
     * nulled so later calls reopen the device.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }catch (Exception e)
        {
            LogUtils.logVerbose(""+e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The field may be null here, for example after onPause released it, and startPreview then
        // opens the device.
        startPreview(camera, surfaceholder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if(camera != null)
                camera.stopPreview();
            startPreview(camera, surfaceholder);
        }catch (Exception e)
        {
            PermissionUtils.showPermissionTip(surfaceView, FaceDetactActivity.this, "照相机");
            return;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Releasing here means the next surfaceCreated, surfaceChanged or onResume opens the
        // device again.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shake detector runs between onStart and onStop.
        cameraController.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraController.stop();
    }

    private Map<String, String> buildUploadParams(int cameraId, int degree,
                                                  String filePath, String photoTime, boolean containWatermark) {
        // Compression and watermarking are delegated to ImageUtils with the camera index,
        // rotation, source path and the capture time as the only watermark line, blank when no
        // time was recorded; submitUpload reads the output path from the returned map under
        // filePath.
        return ImageUtils.compressAndWatermark(cameraId, degree, filePath, null, null,
                new String[]{(photoTime == null ? "" : photoTime)},
                "jpg", 1);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long timeMillis) {
        // A new formatter is built on each call; the pattern gives a 24-hour date and time string
        // used as the watermark text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeMillis));
    }

    private void uploadPhoto(File photoFile) {
        // The progress dialog stays open through the validation request and is hidden by
        // validateFace or by an upload failure.
        showProgressDialog(this,"正在上传图片...");
        Map<String, Object> params = new HashMap<>();
        params.put("quality","0");
        params.put("degree","0");
        params.put("watermarkType","0");
        // The upload runs on the io scheduler and its result is handled on the main thread, so the
        // toast and dialog calls below are safe to make from the callback.
        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class,  photoFile.getName(),photoFile)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Result<ImageResponseModel>>() {
            @Override
            public void call(Result<ImageResponseModel> result) {
                if (result.success) {

                    // On success the returned image URL is passed straight to face validation.
                    validateFace(result.data.getUrl());


                } else {
                    LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                    ToastUtil.showDefaultToast(FaceDetactActivity.this,"采集失败，请重新拍照");
                    hideProgressDialog();
                }
            }
        }));
    }
    private void validateFace(String url)
    {
        Map<String, Object> params = new HashMap<>();

        params.put("imageUrl",url);

        // The result type is plain Object because only success and message are read from it.
        addSubscription(ApiRequest.requestMapped(params, "ocrApiService.faceValidate", Object.class)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<Object>>(){

                    @Override
                    public void call(Result<Object> result) {

                        hideProgressDialog();

                        if (result.success) {

                            ToastUtil.showToast(FaceDetactActivity.this,"采集成功");
                            // A successful validation closes the screen; on failure the server
                            // message is shown and the retake and submit buttons stay visible.
                            finish();

                        } else {
                            ToastUtil.showDefaultToast(FaceDetactActivity.this,result.message);

                        }

                    }
                }));
    }

    /**
     * Bound from the layout and also called after a failed write; it restores the shutter button
     * and restarts the preview, reopening the camera first if it was released.
     */
    public void takeAgain(View view) {
        retakeText.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
        takePhotoButton.setVisibility(View.VISIBLE);
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        if (camera == null) {
            ToastUtil.showDefaultToast(FaceDetactActivity.this, "打开相机失败，无法预览");
        } else {
            startPreview(camera, surfaceHolder);
        }
    }

    public void submitUpload(View view) {
        // Rotation is read from photoRotation when submit is pressed, and the file that is
        // uploaded is the processed copy whose path compressAndWatermark returns.
        Map<String, String> uploadParams = buildUploadParams(cameraId,photoRotation,photoFile.getAbsolutePath(),photoTime, true);

        String newFilePath = uploadParams.get("filePath");
        File newFile = new File(newFilePath);
        uploadPhoto(newFile);
    }
}

/*
 * Full-screen camera activity that photographs the document kind named by the type extra,
 * compresses the shot, uploads it and returns a javascript: call string with the uploaded URL. The
 * surface callbacks open the camera, choose a preview size close to the surface's aspect ratio,
 * and set focus mode and picture size before each preview start. Each shot is written to a
 * timestamped JPEG under WorkState.picDir off the capture callback, compressed with Luban, and
 * then the take button is swapped for the complete and retake buttons. The camera field is shared
 * by all these paths and is reopened on demand whenever it is null.
 */
package com.telrirex.work.ocr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrirex.core.BaseActivity;
import com.telrirex.core.permissions.PermissionRequest;
import com.telrirex.core.utils.ThreadUtils;
import com.telrirex.core.utils.ToastUtils;
import com.telrirex.work.ImageUploader;
import com.telrirex.work.LocationTracker;
import com.telrirex.work.R;
import com.telrirex.work.WorkState;
import com.telrirex.work.upload.UploadImageCallback;
import com.telrirex.work.util.PermissionHelper;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TakeOcrPicActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener, UploadImageCallback {

    private TextView msgView;
    private ImageView lightButton;
    private ImageView takePhotoButton;
    private TextView completeButton;
    private TextView rePhotoButton;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private int screenWidth, screenHeight;

    private Camera camera; //  摄像头类
    /**
     * Parameters last read in configureCamera or toggleFlash. Turning the flash off reuses this
     * object, so it holds whichever of those ran last.
     */
    private Camera.Parameters cameraParams;
    /**
     * Cleared when a shot starts so repeated taps cannot capture again; set back to true only when
     * startPreview gets a camera.
     */
    private boolean readyToCapture = true; //  是否可以拍照
    /**
     * Width cap read only by getFitPreviewSize.
     */
    private int maxPictureWidth = 800; // 图片的最大宽度
    /**
     * Created in afterInitView if absent; every captured JPEG is written here.
     */
    private File saveDir = new File(WorkState.picDir);

    private int cameraId = 0; // 当前摄像头的id -- 0 为后置摄像头，1 为前置摄像头

    private boolean flashOn = false;

    private ImageUploader uploader;
    /**
     * Empty or null until a shot is saved, and the complete button refuses to upload while it is
     * empty. After compression it points at the compressed file.
     */
    private String imagePath;
    /**
     * Document kind taken from the type extra. Only 0, 1 and 3 produce a result string in
     * finishWithResult.
     */
    private String type;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_take_ocr);
    }

    @Override
    public void afterInitView() {
        LocationTracker.getInstance().getLocationCallback().setEnabled(false);

        surfaceView = findViewById(R.id.surfaceView);
        completeButton = findViewById(R.id.ocr_complete);
        rePhotoButton = findViewById(R.id.ocr_re_photo);
        takePhotoButton = findViewById(R.id.ocr_takephoto);
        lightButton = findViewById(R.id.ocr_light);
        msgView = findViewById(R.id.ocr_msg);

        completeButton.setOnClickListener(this);
        rePhotoButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        lightButton.setOnClickListener(this);

        // The activity is also the upload callback, so upload results come back to
        // upLoadImageSuccess and upLoadImageError.
        uploader = new ImageUploader(this, this, this);

        showHint();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度（像素）
        screenWidth = dm.widthPixels;
        // 屏幕高度（像素）
        screenHeight = dm.heightPixels;

        surfaceHolder = surfaceView.getHolder();
        // Camera work waits for the surface: surfaceCreated and surfaceChanged open the camera and
        // start the preview through this callback.
        surfaceHolder.addCallback(this);

        // mkdirs also creates the missing parents of WorkState.picDir.
        if (!saveDir.exists() || !saveDir.isDirectory()) {
            saveDir.mkdirs();
        }
    }

    private void showHint() {
        type = getIntent().getStringExtra("type");
        String str = "";
        // A value outside 0 to 3 leaves str empty, so the hint is shown without a document name.
        switch (type) {
            case "0":
                str = "行驶证";
                break;
            case "1":
                str = "驾驶证";
                break;
            case "2":
                str = "身份证";
                break;
            case "3":
                str = "银行卡";
                break;
        }
        msgView.setText("将" + str + "主页置于此区域，并对齐边框拍照");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // An already open camera is reused; if opening fails, startPreview shows a toast and
        // returns.
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        startPreview(camera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        // Without a camera the size change cannot be applied, so the method stops after the toast.
        if (camera == null) {
            ToastUtils.show("打开相机失败，无法预览");
            return;
        }

        // 停止预览效果
        camera.stopPreview();
        //获取相机参数
        Camera.Parameters parameters = camera.getParameters();
        // 获取最佳预览尺寸，设置给相机
        Camera.Size bestPreviewSize = getBestPreviewSize(width, height);
        // The preview is stopped before its size changes. startPreview then reapplies focus mode
        // and picture size and restarts it.
        parameters.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);
        // 设置给相机
        camera.setParameters(parameters);
        // 开始预览
        startPreview(camera, holder);
    }

    /**
     * 获取最合适的相机尺寸
     * @param width 期望宽度
     * @param height 期望高度
     * @return 相机支持的最合适尺寸
     */
    private Camera.Size getBestPreviewSize(int width, int height) {
        // 获取相机的参数
        Camera.Parameters parameters = camera.getParameters();
        // 期望的宽高比
        float expectRatio = (float) Math.max(width, height) / Math.min(width, height);

        // Ratios are long side over short side, so orientation does not matter. For a 1080x1920
        // surface the expected ratio is 1.778; between 640x480 (1.333) and 1280x720 (1.778), the
        // latter wins with a diff of 0.
        Camera.Size bestSize = null; // 最合适的尺寸
        float resultDiff = -1;
        // 获取当前相机支持的预览尺寸，计算出最合适的宽高比
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        // Only a strictly smaller diff replaces the current pick, so on ties the earlier size in
        // the supported list is kept. An empty list returns null.
        for (Camera.Size size : sizeList) {
            float currentRatio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            // diffRatio 期望宽高比与当前尺寸的宽高比的差值
            float diffRatio = Math.abs(currentRatio - expectRatio);
            // 默认将第一个尺寸设置为最合适的尺寸
            if (resultDiff < 0) {
                bestSize = size;
                resultDiff = diffRatio;
            }
            // 如果 diffRatio 小于默认的 diffRatio -- 以为着当前尺寸的宽高比更加适合
            if (diffRatio < resultDiff) {
                bestSize = size;
                resultDiff = diffRatio;
            }
        }

        return bestSize;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed while the surface is gone, and surfaceCreated reopens it when the
        // surface returns.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseCamera nulls the field, so calling it again after surfaceDestroyed does nothing.
        releaseCamera();
    }


    /**
     * 根据 ID 打开相机 -- 0 是后置摄像头，1是前置摄像头
     * @param cameraId 相机ID -- 0 是后置摄像头，1是前置摄像头
     * @return 相机实例
     */
    private android.hardware.Camera openCamera(int cameraId) {
        try {
            // Any exception from Camera.open, for example when the camera is in use, becomes null;
            // every caller checks for null and shows a toast.
            return Camera.open(cameraId);
        } catch (Exception e) {
            return null;
        }
    }

    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        if (camera == null) {
            ToastUtils.show("打开相机失败，无法预览");
            return;
        }
        // The camera is stored back into the field so that a camera opened here is the one
        // releaseCamera later frees.
        this.camera = camera;

        configureCamera(camera, holder);

        // Capture is allowed again only after the preview has been configured and started.
        readyToCapture = true;

    }

    /**
     * 设置合适的图片大小
     */
    public void setFitPreSize(Camera camera) {
        // Applies getFitPreviewSize's choice as the picture size; any exception is printed and
        // ignored.
        Camera.Parameters params = camera.getParameters();
        try {
            Camera.Size size = getFitPreviewSize(camera);
            params.setPictureSize(size.width, size.height);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera.Size getFitPreviewSize(Camera camera) {
        // Takes the widest supported preview size no wider than maxPictureWidth; for example,
        // widths 1280, 800 and 640 give 800. If every size is wider, the first listed size is
        // used.
        Camera.Size fitSize = null;
        List<Camera.Size> sizeList = camera.getParameters().getSupportedPreviewSizes();
        for (Camera.Size size : sizeList) {
            if (size.width <= maxPictureWidth) {
                if (fitSize == null || size.width > fitSize.width) {
                    fitSize = size;
                }
            }
        }
        if (fitSize == null) {
            fitSize = sizeList.get(0);
        }
        return fitSize;
    }

    private void configureCamera(Camera camera, SurfaceHolder holder) {
        // Continuous-picture focus is preferred, auto focus is the fallback, and otherwise the
        // camera keeps its current mode.
        cameraParams = camera.getParameters();
        // 设置对焦模式
        List<String> focusModelList = cameraParams.getSupportedFocusModes();
        if (focusModelList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModelList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // setBestPictureSize reads and writes cameraParams, so it must run after the field is
        // refreshed and before setParameters.
        setBestPictureSize(); // 设置图片尺寸

        // A rejected parameter set is only printed, and the preview still starts with the camera's
        // previous settings.
        try {
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The preview starts after the display surface is attached; cancelAutoFocus then stops any
        // autofocus run in progress.
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void setBestPictureSize() {
        // Prefers the largest size that is at least as big as the preview and has exactly its
        // ratio. Otherwise it falls back to the size that was no smaller in both dimensions than
        // every earlier pick.
        List<Camera.Size> pictureSizes = cameraParams.getSupportedPictureSizes();
        Camera.Size previewSize = cameraParams.getPreviewSize();
        // Zero means no preview size is known, which skips the ratio match.
        float previewAspectRatio = 0; // 期望的宽高比
        if (previewSize != null) {
            previewAspectRatio = (float) previewSize.width / previewSize.height;
        }
        Camera.Size size;
        // With no supported picture sizes, the current picture size is left as it is.
        if (pictureSizes != null) {
            Camera.Size bestSize = null;
            Camera.Size bestAspectDiffSize = null;
            int n = pictureSizes.size();
            for (int i = 0; i < n; i++) {
                size = pictureSizes.get(i);
                // A size replaces bestSize only if it is no smaller in width and height. When
                // sizes trade width against height, the result therefore depends on list order.
                if (bestSize == null || (size.width >= bestSize.width && size.height >= bestSize.height)) {
                    bestSize = size;
                }
                // Ratios are compared with float equality: a 1280x720 preview (1.7778) matches
                // 1920x1080 but not 1440x1080.
                if (previewAspectRatio > 0 && size.width >= previewSize.width && size.height >= previewSize.height
                        && (float) size.width / size.height == previewAspectRatio) {
                    if (bestAspectDiffSize == null || (size.width >= bestAspectDiffSize.width
                            && size.height >= bestAspectDiffSize.height)) {
                        bestAspectDiffSize = size;
                    }
                }
            }
            size = (bestAspectDiffSize != null) ? bestAspectDiffSize : bestSize;
            cameraParams.setPictureSize(size.width, size.height);
        }
    }


    /**
     * 调整拍摄图片大小
     */
    public void setFitPicSize(Camera camera, float previewRatio) {
        // Applies getFitPictureSize's choice as the picture size; exceptions are printed and
        // ignored.
        Camera.Parameters params = camera.getParameters();
        try {
            Camera.Size size = getFitPictureSize(camera, previewRatio);
            params.setPictureSize(size.width, size.height);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera.Size getFitPictureSize(android.hardware.Camera camera, float previewRatio) throws Exception {
        List<Camera.Size> sizeList = camera.getParameters().getSupportedPictureSizes();
        for (Camera.Size size : sizeList) {
        }
        // The first entry of the supported picture sizes is returned.
        return sizeList.get(0);
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview callback is cleared and the preview stopped before release. Nulling the
            // field lets the on-demand open paths reopen the camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    /**
     * 拍照
     */
    private void takePicture() {
        // While the flag is false, taps do nothing until startPreview runs again, for example
        // after a retake.
        if (readyToCapture) {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (camera != null) {
                // The shutter callback is empty and no raw data is requested, so only the JPEG
                // callback does any work.
                camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {

                    }
                }, null, pictureCallback);
            }
            readyToCapture = false;
        }
    }

    /**
     * 点击拍照回调
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Camera.takePicture stops the preview, so capture stays blocked until retake calls
            // startPreview.
            readyToCapture = false;
            showLoadingDialog(R.string.discerning);
            // Writing and compressing the JPEG run through ThreadUtils.execute, so the camera
            // callback returns without doing file I/O.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // Naming each file by the current millisecond count keeps successive shots in
                    // separate files.
                    fileName = System.currentTimeMillis() + ".jpg";
                    // 在目录下创建一个图片文件
                    File jpegFile = new File(saveDir, fileName);
                    if (!jpegFile.exists()) {
                        // If both attempts fail, the shot is dropped before anything is written and the
                        // loading dialog is hidden on the main thread.
                        try { //文件不存在则新建保存（失败时重试一次）
                            jpegFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                jpegFile.createNewFile();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                ToastUtils.show("创建影像文件失败");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                    }
                                });
                                return;
                            }
                        }
                    }
                    //写字节数组
                    try {
                        // A write failure is only printed; imagePath is still set and compression
                        // is tried on the file as it stands.
                        FileOutputStream fileOutputStream = new FileOutputStream(jpegFile);
                        fileOutputStream.write(data);
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // 格式化时间成字符串并赋值
                    long takePictureTimeMillis = System.currentTimeMillis();
                    formatTime(takePictureTimeMillis);
                    // Points at the original file first; onSuccess replaces it with the compressed
                    // path.
                    imagePath = jpegFile.getAbsolutePath();

                    //压缩
                    Luban.with(TakeOcrPicActivity.this)
                            .load(jpegFile)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onSuccess(List<LocalMedia> compressedPictures) {
                                    // A single file was loaded, so the first compressed entry is
                                    // taken. The buttons then switch to complete and retake.
                                    imagePath = compressedPictures.get(0).getCompressPath();
                                    completeButton.setVisibility(View.VISIBLE);
                                    rePhotoButton.setVisibility(View.VISIBLE);
                                    takePhotoButton.setVisibility(View.GONE);
                                    hideLoadingDialog();
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On compression failure imagePath keeps the uncompressed
                                    // file, so complete uploads the original.
                                    hideLoading();
                                    completeButton.setVisibility(View.VISIBLE);
                                    rePhotoButton.setVisibility(View.VISIBLE);
                                    takePhotoButton.setVisibility(View.GONE);
                                    hideLoadingDialog();
                                }
                            })
                            .launch();
                }
            });
        }
    };


    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public void backClick(View v) {
        finish();
    }

    private void finishWithResult(String result) {
        // Type 2 and unknown types produce no string, so the activity finishes without RESULT_OK.
        // For example, type 1 and url u put javascript:ocrDriver('u') under the ocrResult extra.
        String ocrResult = null;
        if ("1".equals(type)) {
            ocrResult = "javascript:ocrDriver('" + result + "')";
        } else if ("0".equals(type)) {
            ocrResult = "javascript:ocrXingShi('" + result + "')";
        } else if ("3".equals(type)) {
            ocrResult = "javascript:ocrBank('" + result + "')";
        }
        if (!TextUtils.isEmpty(ocrResult)) {
            Intent intent = new Intent();
            intent.putExtra("ocrResult", ocrResult);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(long timeMillis) {
        // Formats in the device's default time zone as year-month-day hours:minutes:seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ocr_complete) { //完成
            // An empty path means no shot has been saved yet, or a retake cleared it.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.show("照片处理中，请稍候");
                return;
            }
            // On success finishWithResult closes the activity with the URL; on failure the message
            // is shown and the screen stays for another try.
            uploader.uploadImageForCurrentUser(new File(imagePath).getName(), imagePath, false, null);
        } else if (v.getId() == R.id.ocr_re_photo) { //重拍
            // The path is cleared first so that complete stays blocked until the next shot is
            // saved.
            imagePath = "";
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (camera == null) {
                ToastUtils.show("打开相机失败，无法预览");
            } else {
                // startPreview sets readyToCapture again, which re-enables the take button.
                startPreview(camera, surfaceHolder);
            }
            completeButton.setVisibility(View.GONE);
            rePhotoButton.setVisibility(View.GONE);
            takePhotoButton.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.ocr_takephoto) {   //拍照
            // Below API 23 permissions are granted at install time, so the runtime check is
            // skipped.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限
                int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED
                        || storagePermission != PackageManager.PERMISSION_GRANTED) {
                    // Both permissions are requested together. takePicture runs only if the
                    // emitted value is true; otherwise a dialog explains what is needed.
                    new PermissionRequest(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        takePicture();
                                    } else {
                                        PermissionHelper.showPermissionDialog(TakeOcrPicActivity.this, "照相机和存取文件");
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    // Returning here leaves the shot to onNext once the request answers.
                    return;
                }
            }
            takePicture();
        } else if (v.getId() == R.id.ocr_light) {   //开关闪光灯
            // The flash toggle goes through the same permission gate as the shutter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限
                int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED
                        || storagePermission != PackageManager.PERMISSION_GRANTED) {
                    new PermissionRequest(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        toggleFlash();
                                    } else {
                                        PermissionHelper.showPermissionDialog(TakeOcrPicActivity.this, "照相机和存取文件");
                                    }
                                }

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    return;
                }
            }
            toggleFlash();
        }
    }

    /**
     * The flag and icon change before the feature check, and go back when no camera can be
     * opened. The torch is set only when FEATURE_CAMERA_FLASH is listed.
     */
    private void toggleFlash() {
        // 检查是否有闪光灯
        if (!flashOn) {
            flashOn = true;
            lightButton.setImageResource(R.drawable.ocr_light_on);
            // The system feature list is walked instead of camera parameters to decide whether a
            // flash exists.
            FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
            for (FeatureInfo featureInfo : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(featureInfo.name)) { //判断设备是否支持闪光灯
                    if (camera == null) {
                        camera = openCamera(cameraId);
                    }
                    if (camera == null) {
                        flashOn = false;
                        lightButton.setImageResource(R.drawable.ocr_light_off);
                        ToastUtils.show("打开相机失败，无法预览");
                        return;
                    }
                    // Fresh parameters are read so the torch mode is added to the camera's current
                    // settings. They are also kept in cameraParams for turning the flash off.
                    cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                }
            }
        } else {
            lightButton.setImageResource(R.drawable.ocr_light_off);
            flashOn = false;

            // Without an open camera, only the flag and icon change.
            if (camera != null) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
            }
        }
    }

    @Override
    public void upLoadImageSuccess(String url, String fileCode, Object extra) {
        // The uploaded URL becomes the result string, and the activity closes.
        finishWithResult(url);
    }


    @Override
    public void upLoadImageError(String msg, Object extra) {
        // The message is shown while the complete button stays visible, so the upload can be
        // retried.
        ToastUtils.show(msg);
    }

}

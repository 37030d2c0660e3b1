/*
 * Shows a camera preview, takes one document photo, and hands back an uploaded image URL whose
 * destination depends on the "type" intent extra. The camera is opened lazily by the surface
 * callbacks, the retake and torch buttons, and takePicture. setCameraParams applies focus, preview
 * size and picture size and then starts the preview, and releaseCamera frees the camera when the
 * surface is destroyed or the activity ends. A taken photo is cropped, saved, watermarked and
 * copied to the gallery on a background thread, which fills imagePath. The complete button then
 * uploads that file, and returnResult either posts a javascript call string on EventBus or sets an
 * activity result before finishing.
 */
package com.dorbedor.app.view.ocr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.CameraHelper;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TakeOcrPicActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceView surfaceView;
    private TextView completeView;
    private TextView rePhotoView;
    private ImageView takePhotoView;
    private ImageView lightView;
    private TextView msgView;
    /**
     * Width cap in pixels that getFitPreSize applies when picking a size.
     */
    private int maxPictureWidth = 800;
    private Camera camera;
    private Camera.Parameters cameraParameters;
    private int screenWidth;
    private int screenHeight;
    private int cameraId = 0; //0为重摄像头

    private boolean flashOn = false;
    private String fileName;
    private CosClientManager contextHelper;

    /**
     * Photos are written here under millisecond-based names; onCreate creates the directory if it
     * is missing.
     */
    private File photoDir = new File(AppConfig.appDataDir);
    private String imagePath;
    private String ocrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_ocr);
        contextHelper = new CosClientManager(getApplicationContext());
        // Registration is required for startAnim to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        completeView = (TextView) findViewById(R.id.ocr_complete);
        rePhotoView = (TextView) findViewById(R.id.ocr_re_photo);
        takePhotoView = (ImageView) findViewById(R.id.ocr_takephoto);
        lightView = (ImageView) findViewById(R.id.ocr_light);
        msgView = (TextView) findViewById(R.id.ocr_msg);
        completeView.setOnClickListener(this);
        rePhotoView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        lightView.setOnClickListener(this);
        showHint();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Kept in a field because the retake button restarts the preview on this same holder.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // mkdir creates only the last path component and its result is ignored, so the parent
        // directory must already exist.
        if (!photoDir.exists() || !photoDir.isDirectory()) {
            photoDir.mkdir();
        }

    }

    private void showHint() {
        // A missing "type" extra makes the String switch throw NullPointerException; an unknown
        // value leaves strType empty, so the hint shows a blank document name.
        ocrType = getIntent().getStringExtra("type");
        String strType = "";
        switch (ocrType) {
            case "0":
                strType = "行驶证";
                break;
            case "1":
                strType = "驾驶证";
                break;
            case "2":
                strType = "身份证";
                break;
            case "3":
                strType = "银行卡";
                break;
            case "4":
                strType = "身份证正面";
                break;
            case "5":
                strType = "身份证反面";
                break;
        }
        msgView.setText("将" + strType + "主页置于此区域，并对齐边框拍照");
    }


    private SurfaceHolder surfaceHolder;

    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        startPreview(camera, holder);
    }


    /**
     * The running preview is stopped before startPreview reapplies every parameter for the new
     * surface.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        if (camera == null) {
            ToastUtil.showDefaultToast(this, "打开相机失败，无法预览");
        } else {
            camera.stopPreview();
            startPreview(camera, holder);
        }
    }

    /**
     * Releasing here lets surfaceCreated reopen the camera when the surface comes back; the null
     * check inside releaseCamera makes the later call from onDestroy do nothing.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseCamera();
    }

    /**
     * Camera.open throws a RuntimeException when the camera can't be opened; it is swallowed and
     * null is returned, so callers check for null.
     */
    private Camera openCamera(int id) {
        Camera result = null;
        try {
            result = Camera.open(id);
        } catch (Exception e) {

        }
        return result;
    }


    // 开始预览，相机初始化
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        if (camera == null) {
            ToastUtil.showDefaultToast(this, "打开相机失败，无法预览");
        } else {
            // Stores the camera that is about to be configured, so releaseCamera and the click
            // handlers act on it.
            this.camera = camera;
            setCameraParams(camera, holder);
        }
    }


    /**
     * Compares each supported preview width with the screen height and each height with the screen
     * width. The priority is an exact match, then the first size matching one dimension, then a
     * later one-dimension match smaller than the screen in a dimension, and finally the largest
     * size. E.g. on a 1080x1920 screen with sizes 1280x720 and 1920x1200, 1920x1200 matches on
     * width 1920 and is used.
     */
    private void setPreviewSize() {
        List<Camera.Size> preSizeList = cameraParameters.getSupportedPreviewSizes();
        if (preSizeList != null) {
            Camera.Size maxsize = null;
            Camera.Size exactSize = null;
            Camera.Size bestsize = null;
            Camera.Size prebestsize = null;
            for (int i = 0, numSupportedPreviewSizes = preSizeList.size(); i < numSupportedPreviewSizes; ++i) {
                Camera.Size s = preSizeList.get(i);
                if (maxsize == null) {
                    maxsize = s;
                } else if (s.width >= maxsize.width && s.height >= maxsize.height) {
                    maxsize = s;
                }
                if ((s.width == screenHeight) && (s.height == screenWidth)) {
                    exactSize = s;
                } else if ((s.width == screenHeight) || (s.height == screenWidth)) {
                    if (bestsize == null) {
                        bestsize = s;
                    } else if (s.width < screenHeight || s.height < screenWidth) {
                        prebestsize = s;
                    }
                }
            }
            if (exactSize == null) {
                exactSize = bestsize;
            }
            if (exactSize == null) {
                exactSize = prebestsize;
            }
            if (exactSize != null) {
                maxsize = exactSize;
            }
            cameraParameters.setPreviewSize(maxsize.width, maxsize.height);
        }
    }

    /**
     * Sets the picture size to the size getFitPreSize picks from the preview list, applied through
     * a fresh Parameters object; any exception, including a rejected size, is only printed.
     */
    public void setFitPreSize(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        try {
            Camera.Size size = getFitPreSize(camera);
            params.setPictureSize(size.width, size.height);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ties on width keep the earlier size. With a cap of 800 and sizes 1280x720, 800x600 and
     * 640x480, this returns 800x600; if no size fits under the cap, the first listed size is
     * returned.
     */
    private Camera.Size getFitPreSize(Camera camera) throws Exception {//宽度不超过 maxPictureWidth 的最大预览尺寸
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size maxSize = null;
        for (Camera.Size s : sizes) {
            if (s.width <= maxPictureWidth) {
                if (maxSize == null) {
                    maxSize = s;
                } else if (s.width > maxSize.width) {
                    maxSize = s;
                    continue;
                }
            }
        }
        if (maxSize == null) {
            maxSize = sizes.get(0);
        }
        return maxSize;
    }

    /**
     * 设置相机参数
     */
    private void setCameraParams(Camera camera, SurfaceHolder holder) {
        // The steps run in this order because setPictureSize reads the preview size that
        // setPreviewSize has just put into cameraParameters; the display and orientation are set
        // before startPreview.
        cameraParameters = camera.getParameters();
        // If neither continuous-picture nor auto focus is supported, the camera's current focus
        // mode is left unchanged.
        List<String> focusModes = cameraParameters.getSupportedFocusModes();
        // 优先连续聚焦，否则自动聚焦
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        setPreviewSize();
        setPictureSize();

        try {
            // setParameters throws a RuntimeException if the camera rejects a value; it is caught
            // so that the display is still attached and the preview still started.
            camera.setParameters(cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CameraHelper.getInstance().setDisplayOrientation(this, cameraId, camera);// 设置预览旋转的角度
        camera.startPreview();
    }

    /**
     * Picks the largest supported picture size that has exactly the preview's aspect ratio and is
     * at least the preview's size in both dimensions. Otherwise it falls back to minsize, which
     * tracks the size largest in both dimensions. E.g. with a 1280x720 preview and pictures
     * 4000x3000, 1920x1080 and 3840x2160, only the last two match and 3840x2160 wins.
     */
    private void setPictureSize() {
        List<Camera.Size> picSizeList = cameraParameters.getSupportedPictureSizes();
        Camera.Size previewSize = cameraParameters.getPreviewSize();
        float previewRat = 0;
        // Without a preview size previewRat stays 0, which disables the ratio branch so the
        // fallback size is used.
        if (previewSize != null) {
            previewRat = (float) previewSize.width / previewSize.height;
        }
        if (picSizeList != null) {
            Camera.Size minsize = null;
            Camera.Size bestsize = null;
            for (int i = 0, numSupportedPicSize = picSizeList.size(); i < numSupportedPicSize; ++i) {
                Camera.Size s = picSizeList.get(i);
                if (minsize == null) {
                    minsize = s;
                } else if (s.width >= minsize.width && s.height >= minsize.height) {
                    minsize = s;
                }

                //picture size寬高比與preview寬高比必須一致
                if (previewRat > 0 && s.width >= previewSize.width && s.height >= previewSize.height) {
                    float pictureRat = (float) s.width / s.height;
                    // Ratios are compared as floats for exact equality; 1920/1080 and 1280/720
                    // give the same float, but a ratio that is only close is rejected.
                    if (pictureRat == previewRat) {
                        if (bestsize == null) {
                            bestsize = s;
                        } else if (s.width >= bestsize.width && s.height >= bestsize.height) {
                            bestsize = s;
                        }
                    }
                }
            }
            if (bestsize != null) {
                minsize = bestsize;
            }
            LogUtils.logVerbose("pictureWidth = " + minsize.width + " pictureHeight = " + minsize.height);
            cameraParameters.setPictureSize(minsize.width, minsize.height);
        }
    }

    // 设置拍照的照片的大小
    public void setFitPicSize(Camera camera, float ratio) {
        Camera.Parameters params = camera.getParameters();
        try {
            Camera.Size size = getFitPicSize(camera, ratio);
            LogUtils.logVerbose("allow : " + maxPictureWidth + " width : " + size.width + " height : " + size.height);
            params.setPictureSize(size.width, size.height);
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera.Size getFitPicSize(Camera camera, float ratio) throws Exception {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
        for (Camera.Size s : sizes) {
            LogUtils.logVerbose("size  " + s.width + "  " + s.height);
        }
        return sizes.get(0);
    }


    /**
     * The preview callback is cleared and the preview stopped before release; the field is then
     * nulled so the next user reopens the camera through openCamera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * No raw callback is passed, so only the JPEG data reaches pictureCallback. The camera stops
     * previewing after a picture, which is why the retake button restarts it.
     */
    private void takePicture() {
        if (camera == null) {
            camera = openCamera(cameraId);
        }
        if (camera != null) {
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {

                }
            }, null, pictureCallback);
        }
    }

    // 拍照Callback
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        // The button swap at the end runs immediately while the background task is still working,
        // so the complete button acts only once that task has set imagePath.
        public void onPictureTaken(final byte[] data, Camera camera) {
            showProgressDialog(TakeOcrPicActivity.this, "正在处理图片...");
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // The JPEG bytes are decoded, centre-cropped and re-encoded as PNG; PNG
                    // ignores the quality argument of 100.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    bitmap = ImageUtils.cropCenter(bitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] datas = baos.toByteArray();
                    // The name is kept in a field because saveImageToGallery reuses it below.
                    fileName = System.currentTimeMillis() + ".jpg";
                    File picFile = new File(photoDir, fileName);
                    // File creation is tried twice; if both attempts fail, a toast is shown and
                    // the task returns, leaving imagePath unchanged.
                    if (!picFile.exists()) {
                        try {
                            picFile.createNewFile();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            try {
                                picFile.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showDefaultToast(TakeOcrPicActivity.this, "创建影像文件失败");
                                return;
                            }
                        }
                    }
                    // Write errors are only printed, and processing continues regardless.
                    try {
                        FileOutputStream outputStream = new FileOutputStream(picFile);
                        outputStream.write(datas);
                        outputStream.close();
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    //进行图片处理
                    long curTime = System.currentTimeMillis();
                    String curTimeStr = formatTime(curTime);
                    // The watermark text is the capture time. The returned map's "filePath" entry
                    // becomes imagePath, which the complete button uploads and returnResult passes
                    // back for types 4 and 5.
                    Map<String, String> newPath = recognizeImage(cameraId, 0, picFile, curTimeStr);
                    imagePath = newPath.get("filePath");
                    ImageUtils.saveImageToGallery(imagePath, fileName, TakeOcrPicActivity.this);
                    logCaptureEvent();
                }
            });
            completeView.setVisibility(View.VISIBLE);
            rePhotoView.setVisibility(View.VISIBLE);
            takePhotoView.setVisibility(View.GONE);
        }

    };

    /**
     * Turns on the torch only when the system lists FEATURE_CAMERA_FLASH. The camera is opened if
     * needed; when it can't be, the light goes back off.
     */
    private class FlashTorchTask implements Runnable {

        /**
         * The whole feature list is scanned. cameraParameters is refreshed from the camera here,
         * and the off branch in onClick reuses that object to clear the torch.
         */
        public void run() {
            FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();//调用系统API检测手机是否支持闪光灯
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    if (camera == null) {
                        camera = openCamera(cameraId);
                    }
                    if (camera == null) {
                        flashOn = false;
                        lightView.setImageResource(R.drawable.ocr_light_off);
                        ToastUtil.showDefaultToast(TakeOcrPicActivity.this, "打开相机失败，无法预览");
                        return;
                    }
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParameters);
                }
            }
        }
    }

    /**
     * Finishes without setting a result; onDestroy then releases the camera.
     */
    public void backClick(View v) {
        finish();
    }

    //OCR拍摄的统计
    private void logCaptureEvent() {
        // Only types 0, 1 and 3 record an event; other types track nothing.
        switch (ocrType) {
            case "0":     //"行驶证"
                StatUtils.trackEvent(this, "ct_0059", "click");
                break;
            case "1":      //"驾驶证"
                StatUtils.trackEvent(this, "ct_0061", "click");
                break;
            case "3":     //"银行卡"
                StatUtils.trackEvent(this, "ct_0063", "click");
                break;
        }
    }

    //时间格式化 yyyy-MM-dd HH:mm:ss
    @SuppressLint("SimpleDateFormat")
    public String formatTime(long sTime) {
        // A new formatter is made per call because the background task calls this, and
        // SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat2.format(new Date(sTime));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ocr_complete:
                // imagePath is empty until the background task in pictureCallback has finished, so
                // early taps do nothing.
                if (!TextUtils.isEmpty(imagePath)) {
                    showProgressDialog(TakeOcrPicActivity.this, "正在识别...");
                    uploadImage(new File(imagePath));
                }

                break;
            case R.id.ocr_re_photo:
                if (camera == null) {
                    camera = openCamera(cameraId);
                }
                if (camera == null) {
                    ToastUtil.showDefaultToast(this, "打开相机失败，无法预览");
                } else {
                    // startPreview reapplies all parameters before restarting the preview on the
                    // stored holder.
                    startPreview(camera, surfaceHolder);
                }
                completeView.setVisibility(View.GONE);
                rePhotoView.setVisibility(View.GONE);
                takePhotoView.setVisibility(View.VISIBLE);
                break;
            case R.id.ocr_takephoto:
                takePicture();
                break;
            case R.id.ocr_light:
                // Turning on and turning off both apply at once on the main thread.
                if (!flashOn) {
                    flashOn = true;
                    lightView.setImageResource(R.drawable.ocr_light_on);
                    new FlashTorchTask().run();
                } else {
                    // When camera is null only the icon changes; otherwise the cameraParameters
                    // object last read by FlashTorchTask or setCameraParams is reused to switch
                    // the flash off.
                    lightView.setImageResource(R.drawable.ocr_light_off);
                    flashOn = false;
                    if (camera != null) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(cameraParameters);
                    }
                }
                break;
        }
    }

    //拍摄的照片进行压缩和加水印
    private Map<String, String> recognizeImage(int cameraId, int degree, File f, String time) {
        // A null time becomes an empty watermark line.
        String content = time == null ? "" : time;
        return ImageUtils.compressAndWatermark(cameraId, degree, f.getAbsolutePath(), null, null,
                new String[]{content}, "jpg", 2);
    }

    /**
     * 拍摄的图片上传
     */
    private void uploadImage(File file) {
        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("quality", "0");
        uploadMap.put("degree", "0");
        uploadMap.put("watermarkType", "0");
        Observable json = ApiRequest.upload(uploadMap,"fileCosService.uploadImageToCos", ImageResponseModel.class,file.getName(),file);
        // The upload runs on the io scheduler and its result is handled on the main thread; the
        // subscription is handed to addSubscription.
        addSubscription(json.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<ImageResponseModel>>() {
            @Override
            public void call(Result<ImageResponseModel> result) {
                // On success the URL is the returned url, a question mark and the sign, and
                // returnResult hides the dialog and finishes. On failure the activity stays open,
                // so the user can tap complete again.
                if (result.success) {
                    String imgUrl = result.data.getUrl() + "?" + result.data.getSign();
                    returnResult(imgUrl);
                } else {
                    LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                    ToastUtil.showDefaultToast(TakeOcrPicActivity.this, "上传失败~");
                    hideProgressDialog();
                }
            }
        }));
    }

    /**
     * 上传成功，返回结果
     */
    private void returnResult(String url) {
        // Types 1, 0 and 3 post the URL wrapped in a javascript call string, e.g. type 3 gives
        // javascript:ocrBank('<url>'). Types 4 and 5 return the URL and the local imagePath as the
        // activity result. Any other type, such as 2, finishes with neither a result nor an event.
        hideProgressDialog();
        if (ocrType.equals("1")) {
            //ocrDriver 是网页中的回调函数
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrDriver('" + url + "')"));
        } else if (ocrType.equals("0")) {
            //ocrXingShi 是网页中的回调函数
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrXingShi('" + url + "')"));
        } else if (ocrType.equals("3")) {
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrBank('" + url + "')"));
        } else if (ocrType.equals("4") || ocrType.equals("5")) {
            Intent intent = new Intent();
            intent.putExtra("data", url);
            intent.putExtra("filepath", imagePath);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Any TextEvent3 posted while this activity is registered hides the progress dialog on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startAnim(EventMessages.TextEvent3 event) {
        hideProgressDialog();
    }

}

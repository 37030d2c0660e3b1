/*
 * Runs an offline camera screen on the legacy android.hardware.Camera API. It previews on a
 * SurfaceView, captures JPEGs into the offline album directory, watermarks and compresses them,
 * records each one through OfflinePhotoManager and copies it to the gallery. initCamera registers
 * for EventBus, prepares the directory, reads the intent extras and attaches the surface callback.
 * After that, onResume and the surface callbacks open the camera and call startPreview, while
 * onPause, surfaceDestroyed and onDestroy release it. The camera, cameraParameters, canTakePicture
 * and photoSequence fields are shared between UI callbacks, the picture callback and a background
 * thread. A TextEvent3 event then updates the count badge and the round thumbnail on the main
 * thread.
 */
package com.dorbedor.app.activity.offline;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.db.OfflinePhotoManager;
import com.dorbedor.app.model.WaterMarkModel;
import com.dorbedor.app.model.dao.OfflinePhotoDao;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.AppSettings;
import com.dorbedor.app.utils.CameraHelper;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ShakeDetector;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.takepahoto_offline)
public class TakeOfflinePhotoActivity extends BaseFragmentActivity implements SurfaceHolder.Callback {
	@ViewInject(R.id.surfaceView)
	private SurfaceView surfaceView;                    // 用于预览照片
	@ViewInject(R.id.previewImage)
	private ImageView previewImageView;
	@ViewInject(R.id.flashLight)
	private ImageView flashLightButton;
	@ViewInject(R.id.photoNumText)
	private TextView photoNumText;
	@ViewInject(R.id.back)
	private ImageView backButton;
	@ViewInject(R.id.switchCamera)
	private ImageView switchCameraButton;
	@ViewInject(R.id.preImage_btn)
    private RelativeLayout preImageButton;

	private int cameraId = 0;                           // 摄像头标识（1表示前置摄像头，0表示后置摄像头）
	private Camera camera;                              // 摄像头实例
	private int counter = 0;
	private boolean canTakePicture = false;                        // 标志当前摄像头是否已就绪，是否可以拍照
	private File photoDir = null;
	/**
	 * Read from the "parentId" extra with a default of 1; it is stored on every saved photo record
	 * and passed on to the photo browser.
	 */
	private int parentId = 1;
	private boolean isFromList = false;
	private boolean isOfflineState = true;              // 是否是离线状态
	private SurfaceHolder surfaceHolder;
	private ImageOptions plainImageOptions;
	private ImageOptions roundImageOptions;
	private int screenWidth, screenHeight;              // 屏幕分辨率

	private ShakeDetector shakeDetector;

	private Animation scaleAnimation;                   // 缩放动画
	OrientationEventListener orientationListener;       // 方向监听
	/**
	 * One of 0, 90, 180 or 270, set by the orientation listener and handed to processPhoto with
	 * each capture.
	 */
	int orientation = 0;

	private boolean isFlashOn = false;          // 标志是否开灯
	/**
	 * Target angle of the last button rotation; rotateViews starts its next animation from it and
	 * does nothing while the target is unchanged.
	 */
	private float currentRotation = 0.0f;
	/**
	 * Badge count: set to the list size in refreshLastPhoto when photos exist, and incremented
	 * once per TextEvent3 event.
	 */
	private int photoCount;
	private int touchState = 0;                 // 标识当前触摸状态
	/**
	 * Last zoom level that setZoom actually applied; pinch steps are added to this value, not read
	 * back from the camera.
	 */
	private int zoomValue; // 当前缩放值
	/**
	 * Distance between the first two pointers when the pinch began or last changed the zoom; it is
	 * the baseline for the next step count.
	 */
	private float pinchStartDistance;
	private String photoCountText; 				//当前拍摄照片数文本显示

	@Override
	protected void initViewData() {
		initBaseView();
	}

	@Override
	protected void initCamera() {
		// Registration is needed for startAnim to receive events, and it is paired with unregister
		// in onDestroy.
		EventBus.getDefault().register(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;           // 屏幕宽度（像素）
		screenHeight = metric.heightPixels;         // 屏幕高度（像素）

		//配置缩放动画
		scaleAnimation = new ScaleAnimation(1, (float) DensityUtil.dip2px(50) / screenWidth, 1, (float) DensityUtil.dip2px(60) / screenHeight, Animation.RELATIVE_TO_SELF,
				(float) DensityUtil.dip2px(25) / screenWidth, Animation.RELATIVE_TO_SELF, ((float) screenHeight - DensityUtil.dip2px(25)) / screenHeight);//以左下角为中心点进行缩放
		scaleAnimation.setDuration(700);//设置动画持续时间

		shakeDetector = ShakeDetector.getInstance();
		shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			@Override
			public void onShake(){
			}
		});

		// 配置图片选项
		plainImageOptions = new ImageOptions.Builder().setCircular(false).setIgnoreGif(true).setUseMemCache(true)
				.setAutoRotate(true)
				.build();
		roundImageOptions = new ImageOptions.Builder().setCircular(true).setIgnoreGif(true)
				.setLoadingDrawableId(R.drawable.default_round_image)
				.setFailureDrawableId(R.drawable.default_round_image)
				.setUseMemCache(true).setAutoRotate(true).build();
	    photoDir = new File(AppConfig.offlineAlbumDir);
		// If mkdirs throws or returns false, a toast is shown and the activity finishes, since
		// every capture writes into this directory.
		if(!photoDir.exists() || !photoDir.isDirectory()) {
			boolean created = false;
			try {
				// 创建照片存放目录
				created = photoDir.mkdirs();
			} catch(Exception e) {
				ToastUtil.showToastRes(TakeOfflinePhotoActivity.this, R.string.createPhotoDirFail);
				finish();
			}
			if(!created) {
				ToastUtil.showToastRes(TakeOfflinePhotoActivity.this, R.string.createPhotoDirFail);
				finish();
			}
		}

		// The same three extras are read again in onNewIntent so a reused instance picks up new
		// values.
		parentId = getIntent().getIntExtra("parentId", 1);
		isFromList = getIntent().getBooleanExtra("isFromList", false);
		isOfflineState = getIntent().getBooleanExtra("isOfflineState", true);

		// 获取用户当前最近一张离线照片预览
		refreshLastPhoto();
		// 初始化SurfaceHolder
		initSurfaceHolder();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the extras and refreshes the thumbnail when the activity is relaunched with a
        // new intent, then attaches the surface callback again.
        parentId = intent.getIntExtra("parentId", 1);
        isFromList = intent.getBooleanExtra("isFromList", false);
        isOfflineState = intent.getBooleanExtra("isOfflineState", true);
        refreshLastPhoto();
        // 初始化SurfaceHolder
        initSurfaceHolder();
    }

    /** 刷新最新一张图片信息*/
	private void refreshLastPhoto() {
		// Shows the image of the list's last entry and the list size as the badge; with a null or
		// empty list the badge is hidden and the thumbnail is bound with an empty path.
		List<OfflinePhotoDao> photoList = OfflinePhotoManager.findPhotos(1);
		if(photoList != null && photoList.size() > 0) {
			String imagePath = AppConfig.offlineAlbumDir + photoList.get(photoList.size() - 1).getImageName();
			x.image().bind(previewImageView, imagePath, roundImageOptions);
			previewImageView.setTag(imagePath);
			photoNumText.setVisibility(View.VISIBLE);
			photoNumText.setText(photoList.size() + "");
			photoCount = photoList.size();
		} else {
			x.image().bind(previewImageView, "", roundImageOptions);
			photoNumText.setVisibility(View.GONE);
		}
	}

	/**
	 * Attaching this activity as callback lets surfaceCreated, surfaceChanged and surfaceDestroyed
	 * drive opening, previewing and releasing the camera.
	 */
	private void initSurfaceHolder(){
		// 配置SurfaceView
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Event(R.id.takePhoto)
	private void takePhoto(View v) {
		// canTakePicture stops a second takePicture before the picture callback runs. It is cleared
		// here and in the callback, and only startPreview sets it again.
		if(canTakePicture) {
			// Both branches capture, but with the flash flag off the flash is explicitly turned
			// off first, so any leftover torch or flash mode is cleared before the shot.
			if(isFlashOn) { //开灯
                takePicture();
            } else {
                CameraHelper.getInstance().turnOffFlash(camera);
                takePicture();
            }
			canTakePicture = false;
		}
	}

	@Event(R.id.previewImage)
	private void previewImage(View v) {
		// Opens the offline browser with the current parent and state flags, marking that it came
		// from the camera and should show the last photo.
		Intent intent = new Intent(this, OfflinePhotoBrowserActivity.class);
		intent.putExtra("parentId", parentId);
		intent.putExtra("isFromList", isFromList);
		intent.putExtra("isOfflineState", isOfflineState);
		intent.putExtra("isFromCamera", true);
		intent.putExtra("showLast", true);
		startActivity(intent);
	}

	@Event(R.id.back)
	private void back(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key reaches default handling; only Back does anything,
		// and it finishes the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;
	}

	/**
	 * Shared parameter object, filled by configureCamera and replaced by TorchRunnable; the
	 * flash-off path reuses it, so it must have been filled by a preview first.
	 */
	private Camera.Parameters cameraParameters;

	@Event(R.id.flashLight)
	private void openLight(View v) {
		// Turning on posts TorchRunnable through ThreadUtils; turning off sets FLASH_MODE_OFF
		// directly here. Both paths need a non-null camera.
		if (!isFlashOn) {
			isFlashOn = true;
			flashLightButton.setImageResource(R.drawable.open_light);
            ThreadUtils.post(new TorchRunnable());
		} else {
			flashLightButton.setImageResource(R.drawable.close_light);
			isFlashOn = false;
			cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParameters);
		}
	}

	@Event(R.id.switchCamera)
	private void switchCameraAB(View v) {
	    releaseCamera();
		// Cycles through the cameras: with two cameras the id goes 0, 1, 0; with one camera it
		// stays 0.
		cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
		camera = openCamera(cameraId);
		if (camera == null) {
			ToastUtil.showToastRes(this, R.string.switchCameraFail);
		}else{
			// The shake detector is resumed only for camera 0 and paused for any other camera.
			shakeDetector.enable();
			if(cameraId == 0){
				shakeDetector.resume();
			}else{
				shakeDetector.pause();
			}
			if(surfaceHolder != null){
		    	startPreview(camera, surfaceHolder);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		shakeDetector.enable();
		// 监听设备方向
		if(orientationListener == null) {
			// The listener is created once and then enabled or disabled with the lifecycle. For
			// example, orient 90 falls in 45..134, so orientation becomes 180 and the buttons
			// rotate to -180; unknown (-1) and 315..44 fall through to 90.
			orientationListener = new OrientationEventListener(this) {
				@Override
				public void onOrientationChanged(int orient) {
					if ((45 <= orient) && (orient < 135)) {
						TakeOfflinePhotoActivity.this.orientation = 180;
						rotateViews(currentRotation, -180);
					} else if ((135 <= orient) && (orient < 225)) {
						TakeOfflinePhotoActivity.this.orientation = 270;
						rotateViews(currentRotation, 90);
					} else if ((225 <= orient) && (orient < 315)) {
						TakeOfflinePhotoActivity.this.orientation = 0;
						rotateViews(currentRotation, 0);
					} else {
						TakeOfflinePhotoActivity.this.orientation = 90;
						rotateViews(currentRotation, -90);
					}
				}
			};
		}
		orientationListener.enable();
		// openCamera returns null rather than throwing, and startPreview catches its own errors;
		// any other exception raised here shows the camera permission tip.
		try{
			// 从离开此界面（或Activity）再次返回此界面，进行摄像头实例的重建，并开启预览
			if(camera == null)
				camera = openCamera(cameraId);
			if(surfaceHolder != null){
				startPreview(camera, surfaceHolder);
			}
			refreshLastPhoto();
		}catch (Exception e){
			LogUtils.logVerbose("权限被拒  "+ Build.VERSION.SDK_INT + "   " + e);
			PermissionUtils.showPermissionTip(surfaceView, this, "照相机");
		}
	}

	private void rotateViews(float fromDegress, float toDegress) {
		// fillAfter keeps the buttons in their rotated pose; the same animation object drives all
		// four views.
		if(currentRotation != toDegress) {
			// 旋转动画效果
			RotateAnimation animation = new RotateAnimation(fromDegress, toDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(500);
			animation.setFillAfter(true);
			flashLightButton.startAnimation(animation);
			backButton.startAnimation(animation);
			switchCameraButton.startAnimation(animation);
			preImageButton.startAnimation(animation);
			currentRotation = toDegress;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flash flag and icon are reset because the camera is released below, so a camera
		// reopened on resume starts with the flag off.
		flashLightButton.setImageResource(R.drawable.close_light);
		isFlashOn = false;
		if(orientationListener != null) {
			orientationListener.disable();
		}
		//  离开此界面（或Activity）后释放摄像头
		releaseCamera();
	}

	/**
	 * Converts any failure of Camera.open into a null return; callers check for null.
	 */
	private Camera openCamera(int cameraId) {
		Camera camera = null;
		try{
			camera = Camera.open(cameraId);
		}catch (Exception e){
			camera = null;
		}
		return camera;
	}

	//开启预览
	private void startPreview(Camera camera, SurfaceHolder surfaceHolder){
		// A null argument triggers an open of cameraId; the result is stored in the field.
		// canTakePicture becomes true only after configureCamera finishes without an exception.
		try {
			if(camera == null){
				camera = openCamera(cameraId);
			}
			if(camera == null){
				ToastUtil.showToastRes(this, R.string.openCameraFail);
				return;
			}
			// 当摄像头实例对象不为空时，开启预览
			this.camera = camera;
			// 配置摄像头参数并开启预览
			configureCamera(camera, surfaceHolder);
			canTakePicture = true;
		}catch (Exception e){
			LogUtils.logVerbose("权限被拒  "+ Build.VERSION.SDK_INT + "   " + e);
		}
	}

	private void takePicture(){
	    // The shake detector is resumed only when shooting with camera 0; the empty shutter
	    // callback is passed non-null, the raw callback is null, and the JPEG goes to
	    // pictureCallback.
	    if(cameraId == 0){
	        shakeDetector.resume();
        }
		camera.takePicture(new Camera.ShutterCallback() {
			@Override
			public void onShutter() {
			}
		}, null, pictureCallback);
	}



	/**
	 * The camera stops previewing after takePicture, so preview is restarted at once; that also
	 * sets canTakePicture again. The file and database work then runs on a ThreadUtils background
	 * thread with the final JPEG bytes.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			canTakePicture = false;
			startPreview(TakeOfflinePhotoActivity.this.camera, surfaceHolder);
            ThreadUtils.execute(new Runnable() {
				@Override
				public void run() {
					long takeTime = System.currentTimeMillis();      					// 获取拍照时间
					String photoTime = formatTime(takeTime);

					try {
						// The statistics event is sent only for the first capture of this activity
						// instance.
						if(photoSequence == 0) {
							StatUtils.trackEvent(TakeOfflinePhotoActivity.this, "ct_0004a", "click");
						}
						photoSequence ++;
						// The name is a 14-digit timestamp followed by the 4-digit padded
						// sequence; for example, sequence 7 ends in "0007.jpg".
						String fileName = formatTime(takeTime, formatSequence(photoSequence)) + ".jpg";
						File photoFile = new File(photoDir, fileName);
						// createNewFile is retried once; if the retry also fails, a toast is
						// posted to the UI thread and this capture is dropped.
						if(!photoFile.exists()) {
							try {
								photoFile.createNewFile();
							} catch (Exception e) {
								e.printStackTrace();
								try {
									photoFile.createNewFile();
								} catch (Exception e1) {
									e1.printStackTrace();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtil.showToastRes(TakeOfflinePhotoActivity.this, R.string.createPhotoFileFail);
										}
									});
									return;
								}
							}
						}
						// The stream is closed in finally even if write fails; an IOException from
						// either step reaches the catch at the end.
						FileOutputStream fos = new FileOutputStream(photoFile);
						try {
							fos.write(data);
						} finally {
							fos.close();
						}
						// processPhoto returns a map keyed "filePath", "md5", "fileName" and
						// "fileSize"; the saved record takes the name, size and MD5 from it.
						Map<String, String> resultMap = processPhoto(cameraId, orientation, photoFile.getAbsolutePath(), photoTime, true);
						String path = resultMap.get("filePath");
						String md5 = resultMap.get("md5");
						String name = resultMap.get("fileName");
						String size = resultMap.get("fileSize");
						OfflinePhotoDao photo = new OfflinePhotoDao();
						photo.setParentId(parentId);
						photo.setImageName(name);
						photo.setImageSize(size);
						photo.setCheckCode(md5);
						photo.setTakeTime(photoTime);
						photo.setTagTime(AppSettings.UserPrefs.getCity());
						photo.setState("0");
						// Rows whose imageName is 'none' are removed before the new record is
						// saved.
						OfflinePhotoManager.deleteByCondition("imageName = 'none'");
						OfflinePhotoManager.savePhoto(photo);

						ImageUtils.saveImageToGallery(path, name, TakeOfflinePhotoActivity.this);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	/**
	 * Parameters are applied before setPreviewDisplay and startPreview; the surface is given the
	 * full screen width and a wrap-content height.
	 */
	private void configureCamera(Camera camera, SurfaceHolder surfaceHolder){
		cameraParameters = camera.getParameters();
		// 判断是否支持连续自动对焦
		if(cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		setPreviewSize();
		setPictureSize();
		camera.setParameters(cameraParameters);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
		surfaceView.setLayoutParams(layoutParams);
		try {
			// 通过SurfaceView显示取景画面
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		CameraHelper.getInstance().setDisplayOrientation(this, cameraId, camera);

		camera.startPreview();
		// cancelAutoFocus runs right after startPreview starts.
		camera.cancelAutoFocus();
	}

	/** 设置预览尺寸：优先选择与屏幕宽高一致的尺寸，否则取最大尺寸 */
	private void setPreviewSize() {
		// Sizes are landscape, so width is compared with screenHeight. On a 1080x1920 screen,
		// 1920x1080 is an exact match; otherwise the first size matching one side wins, then the
		// last smaller match, then maxSize. maxSize changes only when a size is at least as large
		// on both sides, so list order matters.
		List<Camera.Size> cameraSizes = cameraParameters.getSupportedPreviewSizes();
		if(cameraSizes != null) {
			int sizeCount = cameraSizes.size();
			Camera.Size maxSize = null, normalSize = null, biggerSize = null, smallerSize = null;
			for(int i = 0; i < sizeCount; i++) {
				Camera.Size size = cameraSizes.get(i);
				if(maxSize == null || ((size.width >= maxSize.width) && (size.height >= maxSize.height))) {
					maxSize = size;
				}
				if(size.width == screenHeight && size.height == screenWidth) { //找出跟屏幕宽高一致的尺寸
					normalSize = size;
				} else if(size.width == screenHeight || size.height == screenWidth) { // 找出宽或高其中一个与屏幕匹配的尺寸
					if(biggerSize == null) {
						biggerSize = size;
					} else if(size.width < screenHeight || size.height < screenWidth) {
						smallerSize = size;
					}
				}
			}
			if(normalSize == null) {
				normalSize = biggerSize;
			}
			if(normalSize == null) {
				normalSize = smallerSize;
			}
			if(normalSize != null) {
				maxSize = normalSize;
			}
			cameraParameters.setPreviewSize(maxSize.width, maxSize.height);
		}
	}

	/** 将拍摄的照片设置为最大（若有宽高比等于预览尺寸的则优先） */
	private void setPictureSize() {
		// Picks the largest size that is at least as large as the preview and has an exactly equal
		// float ratio; for example, with a 1920x1080 preview, 4000x2250 (16:9) beats 4000x3000.
		// Otherwise the largest size is used.
		List<Camera.Size> cameraSizes = cameraParameters.getSupportedPictureSizes();
		Camera.Size previewSize= cameraParameters.getPreviewSize();
		float previewRatio = 0.0f;
		if(previewSize != null) {
			previewRatio = (float)previewSize.width / previewSize.height;
		}
		if(cameraSizes != null) {
			int sizeCount = cameraSizes.size();
			Camera.Size maxSize = null, normalSize = null;
			for(int i = 0; i < sizeCount; i ++) {
				Camera.Size size = cameraSizes.get(i);
				if(maxSize == null || ((size.width >= maxSize.width) && (size.height >= maxSize.height))) {
					maxSize = size;
				}
				if(previewRatio > 0) {
					if(size.width >= previewSize.width && size.height >= previewSize.height) {
						float sizeRatio = (float)size.width / size.height;
						if(sizeRatio == previewRatio) {

							if(normalSize == null || ((size.width >= normalSize.width) && (size.height >= normalSize.height))) {
								normalSize = size;
							}
						}
					}
				}
			}
			if(normalSize != null) {
				maxSize = normalSize;
			}
			cameraParameters.setPictureSize(maxSize.width, maxSize.height);
		}
	}

	/**
	 * Clearing the field lets onResume, startPreview and surfaceChanged see null and reopen; any
	 * exception here is only logged.
	 */
	private void releaseCamera(){
		try{
			if(camera != null){
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}catch (Exception e){
			LogUtils.logVerbose(e+"");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The field may be null here, in which case startPreview opens the camera itself.
		startPreview(camera, holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		// Preview is stopped and restarted so the new surface size and holder take effect; any
		// exception shows the permission tip.
		try{
			if(camera == null)
				camera = openCamera(cameraId);
			if(camera != null)
				camera.stopPreview();
			startPreview(camera, holder);

		}catch (Exception e){
			PermissionUtils.showPermissionTip(surfaceView, this, "照相机");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera when the surface goes away; onResume or the next surfaceCreated
		// reopens it.
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		releaseCamera();
	}

	//获取两个触点间的间距
	private float getPinchDistance(MotionEvent event) {
		if (event == null) {
			return 0;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Returns -1 without a camera or zoom support; otherwise returns the camera maximum, capped at
	 * 50.
	 */
	private int getMaxZoom() {
		if (camera == null) {
			return -1;
		}
		Camera.Parameters params = camera.getParameters();
		if (!params.isZoomSupported()) {
			return -1;
		}

		int maxZoom = params.getMaxZoom();
		if (maxZoom > 50) {
			maxZoom = 50;
		}
		return maxZoom;
	}

	/**
	 * zoomValue is updated only when the zoom was actually applied.
	 */
	public void setZoom(int value) {
		if (camera == null) {
			return;
		}
		Camera.Parameters params = camera.getParameters();
		if (!params.isZoomSupported()) {
			return;
		}
		params.setZoom(value);
		camera.setParameters(params);
		zoomValue = value;
	}

	@Event(value = R.id.surface, type = View.OnTouchListener.class)
	private boolean setAutoFocus(View v, MotionEvent event) {
		// A second finger sets pinch mode and the baseline. Each move converts every 10 px of
		// distance change into one zoom step, truncated toward zero.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touchState = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchState = 1;
				pinchStartDistance = getPinchDistance(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == 1) {
					int pointerCount = event.getPointerCount();
					if (pointerCount < 2) {
						break;
					}
					float pinchMoveDistance = getPinchDistance(event);
					// For example, a baseline of 200 and a move to 235 give 3 steps; under 10 px
					// gives 0, leaving the baseline unchanged so small moves add up.
					int zoomSteps = (int) ((pinchMoveDistance - pinchStartDistance) / 10);
					if (zoomSteps >= 1 || zoomSteps <= -1) {

						int zoom = zoomValue + zoomSteps;
						// When getMaxZoom returns -1, zoom is clamped to -1 and then raised to 0;
						// setZoom then returns early if zoom is unsupported.
						if (zoom > getMaxZoom()) {
							zoom = getMaxZoom();
						}
						if (zoom < 0) {
							zoom = 0;
						}
						setZoom(zoom);
						pinchStartDistance = pinchMoveDistance;
					}
				}
				break;
			case MotionEvent.ACTION_UP:

				break;
		}
		return true;
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Starts and stops the shake detector with the visible lifecycle, while onResume and the
        // camera paths enable, resume or pause it.
        shakeDetector.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shakeDetector.stop();
    }

    /**
     * Per-instance capture counter starting at 0; it is read and incremented on the background
     * thread in the picture callback.
     */
    private int photoSequence = 0;
    /**
     * Left-pads to four digits: 7 becomes "0007" and 42 becomes "0042"; five or more digits, such
     * as 12345, are returned unchanged.
     */
    private String formatSequence(int seq) {
        String ret = seq + "";
        if(ret.length() == 1) {
            ret = "000" + ret;
        } else if(ret.length() == 2) {
            ret = "00" + ret;
        } else if(ret.length() == 3) {
            ret = "0" + ret;
        }
        return ret;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long time, String seq) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(time)) + seq;
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void startAnim(EventMessages.TextEvent3 event){
		String photoPath = event.text;
		photoNumText.setVisibility(View.VISIBLE);
		photoCount ++;
		if(photoCount < 100) {
			photoCountText= String.valueOf(photoCount);
		} else {
			photoCountText= "99+";
		}
		photoNumText.setText(photoCountText);
		showPreview(photoPath);
	}

	private Handler handler = new Handler(){
       @Override
       public void handleMessage(Message msg){
           super.handleMessage(msg);
       }
	};

    /**
     * Run through ThreadUtils.post; it fetches fresh parameters into the shared field and switches
     * the flash to torch mode.
     */
    private class TorchRunnable implements Runnable {
        @Override
        public void run() {
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
        }
    }

	private Map<String, String> processPhoto(int cameraId, int orientation, String originPath, String timeStr, boolean isFromCamera) { // 给照片加水印并压缩
		String photoTime = timeStr == null ? "" : timeStr;
		// 获取水印图片流

		FileInputStream inputStream = null;
		try {
			// A watermark image is opened only when the first model for the key (by ascending id)
			// has a non-empty company image URL. The file is appDataDir + key + ".png"; a missing
			// file only prints the error.
			List<WaterMarkModel> waterMarkModels = LitePal.where("watermarkKey=?", AppConfig.watermarkKey).order("id asc").find(WaterMarkModel.class);
			if (waterMarkModels.size() > 0 && !waterMarkModels.get(0).getCompanyWatermarkImgUrl().equals("")) {
				inputStream  = new FileInputStream(new File(AppConfig.appDataDir + AppConfig.watermarkKey + ".png"));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// When no file was opened, the null stream is passed to decodeStream as it is.
		Bitmap inputBitmap = BitmapFactory.decodeStream(inputStream);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Compresses the original and draws the watermark bitmap, the company name and the time
		// text; the result map supplies the record fields.
		return ImageUtils.compressAndWatermark(cameraId, orientation, originPath, inputBitmap,
				new String[] {AppConfig.companyName}, new String[] {photoTime}, "jpg", 1);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

	private void showPreview(String imagePath) {
		if(TextUtils.isEmpty(imagePath)) {
			x.image().bind(previewImageView, "", roundImageOptions);
			return;
		}
		if(!imagePath.startsWith("http")) {
			imagePath = "file://" + imagePath;
		}
		Object curTag = previewImageView.getTag();
		// Comparing with the view tag skips rebinding when the same image is already shown.
		if(!imagePath.equals(curTag)) {
			x.image().bind(previewImageView, imagePath, roundImageOptions);
			previewImageView.setTag(imagePath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}

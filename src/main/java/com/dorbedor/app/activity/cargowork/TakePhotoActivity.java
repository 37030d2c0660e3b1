/*
 * Runs a camera screen that captures photos into a chosen tag of a case, writes each one as a
 * local file and a database record, and shows the tag's photo count and latest photo. initData
 * reads the case identifiers from the launching intent, builds the tag wheel and attaches the
 * surface callback. The camera is opened and previewed from onResume and the surface callbacks,
 * and released from onPause, surfaceDestroyed and onDestroy. A shutter press goes through
 * takePhoto and capturePhoto to pictureCallback, which restarts the preview, queues the current
 * tag's ids and hands the JPEG bytes to a background task that writes, watermarks and records the
 * photo. Wheel selection changes tagId, carId and fhDamageId, which later saves, count queries and
 * launched screens read.
 */
package com.dorbedor.app.activity.cargowork;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.activity.offline.OfflinePhotoSelectActivity;
import com.dorbedor.app.db.PhotosManager;
import com.dorbedor.app.model.PhotoChildAlbumInfoModel;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.CameraHelper;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.view.photoview.WheelView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.takepahoto_scroll)
public class TakePhotoActivity extends BaseFragmentActivity implements SurfaceHolder.Callback {

    @ViewInject(R.id.surfaceView)
    private SurfaceView surfaceView;
    @ViewInject(R.id.previewImage)
    private ImageView previewImageView;
    @ViewInject(R.id.flashLight)
    private ImageView flashLightView;
    @ViewInject(R.id.photoNumText)
    private TextView photoCountView;
    @ViewInject(R.id.back)
    private ImageView backButton;
    @ViewInject(R.id.guide_img)
    private ImageView guideImage;
    @ViewInject(R.id.guide_main)
    private ImageView guideMainView;
    @ViewInject(R.id.guide_second)
    private ImageView guideSecondView;
    @ViewInject(R.id.switchCamera)
    private ImageView switchCameraButton;
    @ViewInject(R.id.offline_btn)
    private RelativeLayout offlineButton;
    @ViewInject(R.id.preImage_btn)
    private LinearLayout preImageButton;
    @ViewInject(R.id.album_btn)
    private LinearLayout albumButton;
    @ViewInject(R.id.guide_mainPage)
    private LinearLayout guideMainPageLayout;
    @ViewInject(R.id.photo_wheelView)
    private WheelView photoWheelView;

    /**
     * The open camera, or null after releaseCamera or a failed open; most camera methods reopen it
     * on demand through openCamera(cameraId).
     */
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Wheel labels, kept index-aligned with wheelTags: both are filtered the same way for order
     * types "1" and "2", so wheel index i names wheelTags.get(i).
     */
    private List<String> tagNames = new ArrayList<>();
    /**
     * Index passed to Camera.open; switchCameraAB cycles it through the device's cameras.
     */
    private int cameraId = 0;
    /**
     * Gate for the shutter button: startPreview sets it true, and a capture or a picture callback
     * sets it false, so only one takePicture runs per preview.
     */
    private boolean captureReady = false;
    private File photoDir = null;
    private String currentTag = "";
    /**
     * Tags shown on the wheel, after the per-order-type removal; selection indexes into this list,
     * not into tagList.
     */
    private ArrayList<PhotoChildAlbumInfoModel> wheelTags;
    private String tagId;
    private String orderNo = "";
    private String caseNo = "";
    private String serviceId = "";
    private String grandfatherId = "";
    private String orderState;
    /**
     * Number of photos in the current tag, refreshed from the database or bumped by startAnim;
     * previewImage uses it to pick the last photo's index.
     */
    private int photoCount = 0;
    private String photoCountText;
    /**
     * Parameters last read by configureCamera or FlashTorchTask; openLight reuses them to switch
     * the flash off.
     */
    private Camera.Parameters cameraParams;
    /**
     * Photo rotation chosen by the orientation listener (0, 90, 180 or 270); the background save
     * reads it for the watermark step and the orientation event.
     */
    int rotation = 0;
    private boolean flashOn = false;
    private ImageOptions imageOptions;
    /**
     * Angle the control icons were last animated to, so the next rotation starts from where the
     * previous one ended.
     */
    private float lastRotation = 0;
    private Animation scaleAnimation;
    /**
     * 0 while one finger is down, 1 after a second finger lands; only mode 1 turns finger movement
     * into zoom.
     */
    private int touchMode = 0;
    private int zoomLevel;
    private float lastFingerDistance;
    private int screenWidth;
    private int screenHeight;
    private String isYc;
    /**
     * pendingPaths holds tag ids; with pendingCarIds and pendingFhDamageIds it forms three
     * parallel queues guarded by pendingPaths' monitor, filled at capture time and drained by the
     * background save.
     */
    private List<String> pendingPaths = new ArrayList<>();
    private List<String> pendingCarIds = new ArrayList<>();
    private List<String> pendingFhDamageIds = new ArrayList<>();
    private String carId;
    private String fhDamageId;
    private String personId;
    OrientationEventListener orientationListener;
    private int guideType;
    ArrayList<PhotoChildAlbumInfoModel> tagList;
    /**
     * Per-session counter appended to file names so two photos in the same second still get
     * different names.
     */
    private int photoSeq = 0;
    private String orderType;

    @Override
    protected void initLayout() {
        initViews();
    }

    @Override
    protected void initData() {
        // Registration is undone in onDestroy; it lets startAnim receive TextEvent3 on the main
        // thread.
        EventBus.getDefault().register(this);

        // Missing extras fall back to "" for these four ids, but grandfatherId, isYc, carId,
        // fhDamageId, personId and orderType stay null when absent.
        orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
        serviceId = getIntent().getStringExtra("serviceId") == null ? "" : getIntent().getStringExtra("serviceId");
        grandfatherId = getIntent().getStringExtra("grandfatherId");
        orderState = getIntent().getStringExtra("orderState") == null ? "" : getIntent().getStringExtra("orderState");
        isYc = getIntent().getStringExtra("isYC");
        carId = getIntent().getStringExtra("carId");
        fhDamageId = getIntent().getStringExtra("fhDamageId");
        personId = getIntent().getStringExtra("personId");
        orderType = getIntent().getStringExtra("orderType");

        // screenHeight and screenWidth are the display size in pixels.
        // Both are divisors in the scale animation and the preview ratio, so they must be nonzero.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Shrinks from full screen to a 60dp by 70dp box, with the pivot as a fraction of the view
        // size placed 30dp from the right edge and 23dp from the bottom.
        scaleAnimation = new ScaleAnimation(1.0f,
                ((float) DensityUtil.dip2px(60)) / screenWidth,
                1.0f, ((float) DensityUtil.dip2px(70)) / screenHeight,
                Animation.RELATIVE_TO_SELF, ((float) (screenWidth - DensityUtil.dip2px(30))) / screenWidth,
                Animation.RELATIVE_TO_SELF,
                ((float) (screenHeight - DensityUtil.dip2px(23))) / screenHeight);
        scaleAnimation.setDuration(700);

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setLoadingDrawableId(R.drawable.takephoto_loading)
                .setFailureDrawableId(R.drawable.takephoto_loading)
                .setUseMemCache(true)
                .setAutoRotate(true)
                .build();
        // Every captured JPEG is first written into this directory; if it can't be created the
        // screen closes before the wheel and surface are set up.
        photoDir = new File(AppConfig.appDataDir);
        if (!photoDir.exists() || !photoDir.isDirectory()) {
            try {
                if (!photoDir.mkdirs()) {
                    ToastUtil.showToastRes(this, R.string.createPhotoDirFail);
                    finish();
                }
            } catch (Exception e) {
                ToastUtil.showToastRes(this, R.string.createPhotoDirFail);
                finish();
            }
        }
        setupTagWheel();
        initSurfaceHolder();
    }

    /**
     * Fills wheelTags and tagNames from the intent's tagList, selects the intent's position and
     * wires the wheel listener that switches tags.
     */
    private void setupTagWheel() {
        wheelTags = new ArrayList<>();
        //标签列表
        if (getIntent().getParcelableArrayListExtra("tagList") != null && getIntent().getParcelableArrayListExtra("tagList").size() > 0) {
            tagList = getIntent().getParcelableArrayListExtra("tagList");
            wheelTags.addAll(tagList);
            for (PhotoChildAlbumInfoModel param : tagList) {
                // Order type "1" drops one named tag and type "2" a different one, removing it
                // from wheelTags and never adding it to tagNames, so both lists stay aligned; any
                // other type keeps every tag.
                if ("1".equals(orderType)) {
                    if (!param.getName().equals("三者定损")) {
                        tagNames.add(param.getName());
                    } else {
                        wheelTags.remove(param);
                    }
                } else if ("2".equals(orderType)) {
                    if (!param.getName().equals("标的定损")) {
                        tagNames.add(param.getName());
                    } else {
                        wheelTags.remove(param);
                    }
                } else {
                    if (!"1".equals(orderType) && !"2".equals(orderType)) {
                        tagNames.add(param.getName());
                    }
                }
            }
        }
        // position indexes the unfiltered tagList; when it points at one of the listed tags it is
        // moved down by one to index the filtered wheelTags. For example, order type "1" with
        // position 5 naming one of the four listed tags selects wheelTags index 4.
        int currentTagPosition = getIntent().getIntExtra("position", 0);
        if ("1".equals(orderType)) {
            if (tagList.get(currentTagPosition).getName().equals("财产损失") || tagList.get(currentTagPosition).getName().equals("人伤损失") || tagList.get(currentTagPosition).getName().equals("事故单证") || tagList.get(currentTagPosition).getName().equals("支付信息")) {
                currentTagPosition = currentTagPosition - 1;
            }
        } else if ("2".equals(orderType)) {
            if (tagList.get(currentTagPosition).getName().equals("三者定损") || tagList.get(currentTagPosition).getName().equals("财产损失") || tagList.get(currentTagPosition).getName().equals("人伤损失") || tagList.get(currentTagPosition).getName().equals("事故单证") || tagList.get(currentTagPosition).getName().equals("支付信息")) {
                currentTagPosition = currentTagPosition - 1;
            }
        }
        //设置当前Tag
        currentTag = wheelTags.get(currentTagPosition).getName();
        tagId = wheelTags.get(currentTagPosition).getNodeId();
        //设置滑轮列表
        photoWheelView.setItems(tagNames, currentTagPosition);
        //设置wheelView监听
        photoWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean currentTag1, int selectedIndex, String name) {
                //当前标签
                currentTag = wheelTags.get(selectedIndex).getName();
                tagId = wheelTags.get(selectedIndex).getNodeId();
                carId = wheelTags.get(selectedIndex).getCarId();
                fhDamageId = wheelTags.get(selectedIndex).getFhDamageId();
                refreshPhotoCount();
                updateGuide(name);
            }
        });
    }

    /**
     * Shows a guide picture for the four named tags; guideType 0 and 1 have two pages and show the
     * page switcher, types 2 and 3 have one page and hide it, and any other tag hides the guide.
     */
    private void updateGuide(String name) {
        switch (name) {
            case "行驶证":
                guideType = 0;
                guideImage.setVisibility(View.VISIBLE);
                guideMainPageLayout.setVisibility(View.VISIBLE);
                guideImage.setImageResource(R.drawable.guide_driving1);
                break;
            case "驾驶证":
                guideType = 1;
                guideImage.setVisibility(View.VISIBLE);
                guideMainPageLayout.setVisibility(View.VISIBLE);
                guideImage.setImageResource(R.drawable.guide_driver1);
                break;
            case "事故单证":
                guideType = 3;
                guideImage.setVisibility(View.VISIBLE);
                guideMainPageLayout.setVisibility(View.GONE);
                guideImage.setImageResource(R.drawable.guide_taskcard);
                break;
            case "人车合影":
                guideType = 2;
                guideImage.setVisibility(View.VISIBLE);
                guideMainPageLayout.setVisibility(View.GONE);
                guideImage.setImageResource(R.drawable.guide_mancar);
                break;
            default:
                guideImage.setVisibility(View.GONE);
                guideMainPageLayout.setVisibility(View.GONE);
                break;
        }
        // Every tag change resets the switcher to its first page, and for two-page guides the
        // first picture, matching onMainPageClick.
        guideMainView.setBackgroundResource(R.drawable.shape_photoguide_2);
        guideSecondView.setBackgroundResource(R.drawable.shape_photoguide_1);
        if (guideType == 0) {
            guideImage.setImageResource(R.drawable.guide_driving1);
        } else if (guideType == 1) {
            guideImage.setImageResource(R.drawable.guide_driver1);
        }
    }

    /**
     * Counts the current tag's photos from the database and shows the newest one as the preview
     * thumbnail.
     */
    private void refreshPhotoCount() {
        List<PhotoModel> tagPhotoList = PhotosManager.queryPhotos(caseNo, orderNo, tagId, serviceId, carId, fhDamageId, personId);
        photoCount = tagPhotoList == null ? 0 : tagPhotoList.size();

        // The badge is hidden at 0, shows the number from 1 to 99 and "99+" from 100 on; e.g. 150
        // photos display as "99+".
        if (photoCount == 0) {
            photoCountText = "";
            photoCountView.setVisibility(View.GONE);
        } else if (photoCount < 100) {
            photoCountText = "" + photoCount;
        } else {
            photoCountText = "99+";
        }
        if (photoCountText.length() > 0) {
            photoCountView.setVisibility(View.VISIBLE);
        }
        photoCountView.setText(photoCountText);

        if (null == tagPhotoList || tagPhotoList.size() == 0) {
            loadPreviewImage("");
        } else {
            // The last element of the query result is used as the newest photo.
            loadPreviewImage(tagPhotoList.get(tagPhotoList.size() - 1).getImageUrl());
        }
    }

    private void initSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback makes surfaceCreated and surfaceChanged start the preview once
        // the surface exists.
        surfaceHolder.addCallback(this);
    }

    /**
     * Receives the JPEG bytes of each capture; it restarts the preview, because the camera stops
     * previewing after takePicture, and moves the heavy work off the callback.
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            captureReady = false;

            if (TakePhotoActivity.this.camera == null) {
                TakePhotoActivity.this.camera = openCamera(cameraId);
            }

            if (TakePhotoActivity.this.camera == null) {
                ToastUtil.showDefaultToast(TakePhotoActivity.this, "打开相机失败，无法预览");
            } else {
                startPreview(TakePhotoActivity.this.camera, surfaceHolder);
            }

            // Ids are captured now rather than read in the background task, so moving the wheel
            // while a photo is still saving doesn't file it under the new tag.
            synchronized (pendingPaths) {
                pendingPaths.add(tagId);
                pendingCarIds.add(carId);
                pendingFhDamageIds.add(fhDamageId);
            }

            // Each capture posts exactly one task and enqueues one entry, and each task removes
            // the oldest entry, so the queue size returns to its previous value once the task
            // runs.
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    long ctms = System.currentTimeMillis();
                    // Display timestamp, e.g. "2020-01-02 03:04:05", used both as the watermark
                    // text and as the record's take time; each formatTime call builds its own
                    // SimpleDateFormat, so the background thread shares none.
                    final String fmttime = formatTime(ctms);

                    final String groupId;
                    // These locals shadow the carId and fhDamageId fields, so the record below
                    // uses the queued values; personId and the case ids still come from the
                    // fields.
                    final String carId;
                    final String fhDamageId;
                    synchronized (pendingPaths) {
                        groupId = pendingPaths.get(0);
                        carId = pendingCarIds.get(0);
                        fhDamageId = pendingFhDamageIds.get(0);

                        pendingPaths.remove(0);
                        pendingCarIds.remove(0);
                        pendingFhDamageIds.remove(0);
                    }

                    try {
                        ++photoSeq;
                        // Name is the compact timestamp plus the padded counter, e.g. photo 7
                        // taken at 2020-01-02 03:04:05 becomes "202001020304050007.jpg".
                        String filename = formatTime(ctms, padSequence(photoSeq)) + ".jpg";
                        final File photo = new File(photoDir, filename);
                        if (!photo.exists()) {
                            // File creation is tried twice; if both attempts throw, the save is
                            // abandoned with a toast and no record is written.
                            try {
                                photo.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    photo.createNewFile();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    ToastUtil.showDefaultToast(TakePhotoActivity.this, "创建影像文件失败");
                                    return;
                                }
                            }
                        }

                        FileOutputStream fos = new FileOutputStream(photo);
                        // The finally closes the stream even when the write throws; the
                        // IOException then reaches the outer catch and shows the save-failure
                        // toast.
                        try {
                            fos.write(data);
                        } finally {
                            fos.close();
                        }

                        Map<String, String> params = buildOrientationParams();
                        StatUtils.trackEventWithProps(TakePhotoActivity.this, "ct_0049", params);

                        // The helper returns the processed file's path, md5, name, size and
                        // degree; a null result means watermarking failed, and no record or
                        // gallery copy is made.
                        Map<String, String> props = buildWatermarkParams(cameraId, rotation, photo, fmttime, true);

                        if (null != props) {
                            String filepath = props.get("filePath");
                            String checkcode = props.get("md5");
                            String photoname = props.get("fileName");
                            String photoSize = props.get("fileSize");
                            String degree = props.get("degree");

                            PhotoModel photoModel = new PhotoModel();
                            // These fixed field values are stored as given; the tag id captured at
                            // shutter time becomes the record's parent id.
                            photoModel.setOfflineImageId("0");
                            photoModel.setName(photoname);
                            photoModel.setGrandfatherId(grandfatherId);
                            photoModel.setParentId(groupId);
                            photoModel.setOrderNo(orderNo);
                            photoModel.setCaseNo(caseNo);
                            photoModel.setImageUrl(filepath);
                            photoModel.setFileSize(photoSize);
                            photoModel.setTakePhotoTime(fmttime);

                            //用户ID
                            photoModel.setUserId(AppConfig.oldUserId);
                            photoModel.setServiceId(serviceId);
                            // Location fields are empty strings when no last location is known,
                            // and are filled from the same lastLocation snapshot otherwise.
                            photoModel.setLongitude(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLongitude() + "");
                            photoModel.setLatitude(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getLatitude() + "");
                            photoModel.setTakePhotoAddress(AppConfig.lastLocation == null ? "" : AppConfig.lastLocation.getAddrStr());
                            photoModel.setCheckCode(checkcode);
                            photoModel.setExtra1("2");
                            photoModel.setExtra2("");
                            photoModel.setExtra3(degree);
                            photoModel.setImageState("0");
                            photoModel.setEnabled("1");
                            photoModel.setCarId(carId);
                            photoModel.setFhDamageId(fhDamageId);
                            photoModel.setPersonId(personId);
                            Log.d("sssd", "拍完照" + photoModel.getGrandfatherId());
                            Log.d("sssd", "拍完照" + photoModel.getCarId());
                            Log.d("sssd", "拍完照" + photoModel.getFhDamageId());
                            Log.d("sssd", "拍完照" + photoModel.getPersonId());

                            // The record is saved before the album copy, so the photo counts
                            // toward the tag even if copying to the gallery fails.
                            PhotosManager.savePhoto(photoModel);

                            // Copies the processed file into the shared album directory under the
                            // same name, then registers that copy with the device gallery.
                            ImageUtils.copyFile(filepath, AppConfig.albumDir, photoname);
                            ImageUtils.saveImageToGallery(AppConfig.albumDir + photoname, photoname, TakePhotoActivity.this);
                        } else {
                            ToastUtil.showDefaultToast(TakePhotoActivity.this, "获取水印图片或者公司名失败，请重新打开影像界面获取~");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure toast is posted to the UI thread because this code runs on
                        // the background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showDefaultToast(TakePhotoActivity.this, "保存影像文件失败");
                            }
                        });
                    }
                }
            });
        }
    };

    //拍照
    @Event(R.id.btn_camera)
    private void takePhoto(View view) {
        // Ignored until a preview is running; with the flash off the torch is switched off first
        // so the shot is taken without it, and with it on torch mode stays as set by
        // FlashTorchTask.
        if (captureReady) {
            if (flashOn) {
                capturePhoto();
            } else {
                CameraHelper.getInstance().turnOffFlash(camera);
                capturePhoto();
            }
            captureReady = false;
        }
    }

    //预览上一张照片
    @Event(R.id.previewImage)
    private void previewImage(View view) {
        // Opens the browser at the index of the last photo (photoCount - 1), for the same tag and
        // ids; request code 2001 makes onActivityResult recount on return.
        if (photoCount > 0) {
            Intent intent = new Intent(TakePhotoActivity.this, CargoPhotoBrowseActivity.class);
            intent.putExtra("ID", String.valueOf(photoCount - 1));
            intent.putExtra("tagId", tagId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("caseNo", caseNo);
            intent.putExtra("serviceId", serviceId);
            intent.putExtra("grandfatherId", grandfatherId);
            intent.putExtra("orderState", orderState);
            intent.putExtra("isYC", isYc);
            intent.putExtra("carId", carId);
            intent.putExtra("fhDamageId", fhDamageId);
            intent.putExtra("personId", personId);
            startActivityForResult(intent, 2001);
        } else {
            ToastUtil.showDefaultToast(this, "当前标签还没有选择照片");
        }
    }

    @Event(R.id.album_btn)
    private void photoAlbum(View view) {
        // 请求权限
        RxPermissions rxPermissions = new RxPermissions(TakePhotoActivity.this);
        // RxPermissions emits one Boolean that is true only when both storage permissions are
        // granted; a denial shows a settings alert instead of opening the album.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted) {
                            // The album screen gets the same tag and case ids as the other
                            // launched screens plus the tag name, with multi-select enabled.
                            Intent intent = new Intent(TakePhotoActivity.this, PhotoAlbumActivity.class);
                            intent.putExtra("isSingle", false);
                            intent.putExtra("currentTag", currentTag);
                            intent.putExtra("tagId", tagId);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("caseNo", caseNo);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtra("grandfatherId", grandfatherId);
                            intent.putExtra("orderState", orderState);
                            intent.putExtra("isYC", isYc);
                            intent.putExtra("carId", carId);
                            intent.putExtra("fhDamageId", fhDamageId);
                            intent.putExtra("personId", personId);
                            startActivity(intent);
                        } else {
                            PermissionUtils.showPermissionAlert(TakePhotoActivity.this, "读写手机存储");
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(TakePhotoActivity.this, "申请权限出错~");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    //离线照片选择
    @Event(R.id.offline_btn)
    private void offlinePhoto(View view) {
        // Passes the current tag and case ids so offline photos are attached to the same tag.
        Intent intent = new Intent(this, OfflinePhotoSelectActivity.class);
        intent.putExtra("currentTag", currentTag);
        intent.putExtra("tagId", tagId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("caseNo", caseNo);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("grandfatherId", grandfatherId);
        intent.putExtra("orderState", orderState);
        intent.putExtra("isYC", isYc);
        intent.putExtra("carId", carId);
        intent.putExtra("fhDamageId", fhDamageId);
        intent.putExtra("personId", personId);
        startActivity(intent);
    }

    //返回
    @Event(R.id.back)
    private void back(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and returning true for every key consumes all key presses, not
        // just back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    //打开闪光灯
    @Event(R.id.flashLight)
    private void openLight(View view) {
        // Turning on sets torch mode on the main thread. Turning off runs on the main thread with
        // the shared cameraParams.
        if (!flashOn) {
            // The flag and icon change even when no camera is open; FlashTorchTask then returns
            // without changing any parameters.
            flashOn = true;
            flashLightView.setImageResource(R.drawable.open_light);
            new FlashTorchTask().run();
            StatUtils.trackEvent(this, "ct_0055", "click");
        } else {
            flashLightView.setImageResource(R.drawable.close_light);
            flashOn = false;
            if (camera != null) {
                // Uses the parameters last read by configureCamera or FlashTorchTask rather than
                // reading them again from the camera.
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
            }
        }
    }

    /**
     * Sets torch mode only when the system lists the camera-flash feature; it refreshes
     * cameraParams from the camera first so other settings are kept.
     */
    private class FlashTorchTask implements Runnable {
        @Override
        public void run() {
            if (camera == null) {
                return;
            }
            FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                    cameraParams = camera.getParameters();
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                }
            }
        }
    }

    //切换前后摄像头
    @Event(R.id.switchCamera)
    private void switchCameraAB(View view) {
        // The current camera is released before the next one is opened, since a camera can't be
        // opened while still held.
        releaseCamera();
        // Cycles through the cameras; with two cameras the id goes 0, 1, 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraId);
        if (camera == null) {
            ToastUtil.showToastRes(this, R.string.switchCameraFail);
        } else {
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is built once and re-enabled on each resume; onPause disables it.
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(TakePhotoActivity.this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Device angles map to photo rotation and icon angle: 45 to 134 gives 180 and
                    // -180, 135 to 224 gives 270 and 90, 225 to 314 gives 0 and 0, and every other
                    // value, including the unknown reading -1, gives 90 and -90. E.g. 100 degrees
                    // sets rotation 180.
                    if (45 <= orientation && orientation < 135) {
                        rotation = 180;
                        rotateViews(lastRotation, -180);
                    } else if (135 <= orientation && orientation < 225) {
                        rotation = 270;
                        rotateViews(lastRotation, 90);
                    } else if (225 <= orientation && orientation < 315) {
                        rotation = 0;
                        rotateViews(lastRotation, 0);
                    } else {
                        rotation = 90;
                        rotateViews(lastRotation, -90);
                    }
                }
            };
        }
        orientationListener.enable();

        try {
            // onPause released the camera, so it is reopened here; a failure shows the camera
            // permission tip.
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        } catch (Exception e) {
            LogUtils.logVerbose("权限被拒  " + Build.VERSION.SDK_INT + "   " + e);
            PermissionUtils.showPermissionTip(surfaceView, TakePhotoActivity.this, "照相机");
        }
    }

    /**
     * Animates the control icons from angle a to b around their centers, and only when b differs
     * from the last target, so repeated readings in the same range start no new animation.
     */
    private void rotateViews(float a, float b) {
        if (lastRotation != b) {
            RotateAnimation rotateAnimation = new RotateAnimation(a, b, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                    .RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            // Keeps the icons at the final angle after the animation ends instead of snapping
            // back.
            rotateAnimation.setFillAfter(true);

            flashLightView.startAnimation(rotateAnimation);
            backButton.startAnimation(rotateAnimation);
            switchCameraButton.startAnimation(rotateAnimation);
            offlineButton.startAnimation(rotateAnimation);
            preImageButton.startAnimation(rotateAnimation);
            albumButton.startAnimation(rotateAnimation);
            lastRotation = b;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flash indicator is reset here because releasing the camera below ends torch mode.
        flashLightView.setImageResource(R.drawable.close_light);
        flashOn = false;

        if (orientationListener != null) {
            orientationListener.disable();
        }

        releaseCamera();
    }

    /**
     * Returns null instead of throwing when the camera can't be opened, e.g. when it is busy or
     * access is refused.
     */
    private Camera openCamera(int id) {
        Camera result = null;
        try {
            result = Camera.open(id);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Opens a camera if none was passed, records it in the field, configures and starts the
     * preview, and only then enables the shutter through captureReady.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
                if (camera == null) {
                    ToastUtil.showToastRes(this, R.string.openCameraFail);
                    return;
                }
            }
            this.camera = camera;
            configureCamera(camera, holder);
            captureReady = true;
        } catch (Exception e) {
            LogUtils.logVerbose("权限被拒  " + Build.VERSION.SDK_INT + "   " + e);
        }
    }

    /**
     * The empty shutter callback is passed alongside the JPEG callback, with no raw-image
     * callback.
     */
    private void capturePhoto() {
        if (this.camera != null) {
            this.camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                }
            }, null, pictureCallback);
        }
    }

    /**
     * Parameters are chosen and applied before the preview display is attached and the preview
     * started, because preview size can't be changed while previewing.
     */
    private void configureCamera(Camera camera, SurfaceHolder holder) {
        cameraParams = camera.getParameters();
        // Continuous picture focus is used only when the device lists it; otherwise the default
        // focus mode stays.
        if (cameraParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Preview size must be chosen first, since choosePictureSize matches its ratio to the
        // preview size.
        chooseBestPreviewSize();
        choosePictureSize();
        camera.setParameters(cameraParams);
        //设置surfaceView的layout参数
        FrameLayout.LayoutParams surfaceParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        surfaceView.setLayoutParams(surfaceParams);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        CameraHelper.getInstance().setDisplayOrientation(this, cameraId, camera);
        camera.startPreview();
        // Cancelling autofocus right after starting lets continuous focus mode take over.
        camera.cancelAutoFocus();
    }

    //计算出最合适的PreviewSize
    private void chooseBestPreviewSize() {
        // Camera sizes are landscape, so a supported size qualifies when its width/height ratio is
        // within 0.1 of screenHeight/screenWidth. Among those, the height closest to screenWidth
        // wins. E.g. for a target of 1.78, 1280x720 (1.778) qualifies and 1024x768 (1.333) doesn't.
        final double ASPECT_TOLERANCE = 0.1;
        List<Camera.Size> sizes = cameraParams.getSupportedPreviewSizes();
        int targetWidth = screenHeight;
        int targetHeight = screenWidth;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        double targetRatio = (double) targetWidth / targetHeight;
        // A null size list returns without setting a preview size, leaving the camera's default.
        if (sizes == null) {
            return;
        }
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // When no size is within the tolerance, the height closest to screenWidth is taken
        // whatever its ratio.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        cameraParams.setPreviewSize(optimalSize.width, optimalSize.height);
    }

    //计算出合适的宽高
    private void choosePictureSize() {
        List<Camera.Size> pictureSizeList = cameraParams.getSupportedPictureSizes();
        Camera.Size previewSize = cameraParams.getPreviewSize();
        Camera.Size pictureSize = null;

        float previewRatio = 0f;
        if (previewSize != null) {
            previewRatio = (float) previewSize.width / previewSize.height;
        }

        if (pictureSizeList != null) {
            int size = pictureSizeList.size();
            Camera.Size fixRatioSize = null;
            for (int index = 0; index < size; index++) {
                Camera.Size s = pictureSizeList.get(index);
                // A size replaces the current pick only when both its width and height are at
                // least as large, so the pick follows list order rather than area.
                if (pictureSize == null
                        || (s.width >= pictureSize.width && s.height >= pictureSize.height)) {
                    pictureSize = s;
                }
                if (previewRatio <= 0) {
                    continue;
                }
                // The ratios are compared exactly as floats; e.g. with a 1280x720 preview,
                // 1920x1080 gives the same ratio and is chosen over a larger 4000x3000.
                if (s.width >= previewSize.width && s.height >= previewSize.height
                        && ((float) s.width / s.height) == previewRatio
                        && (fixRatioSize == null
                        || (s.width >= fixRatioSize.width && s.height >= fixRatioSize.height))) {
                    fixRatioSize = s;
                }
            }

            if (fixRatioSize != null) {
                pictureSize = fixRatioSize;
            }
            LogUtils.logVerbose("pictureWidth = " + pictureSize.width
                    + " pictureHeight = " + pictureSize.height);
            cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
        }
    }

    /**
     * Clears the preview callback, stops and releases the camera, then nulls the field so later
     * calls reopen it; errors are only logged.
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            LogUtils.logVerbose("" + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview once the surface exists, opening the camera if needed.
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            startPreview(camera, holder);
        } catch (Exception e) {
            LogUtils.logVerbose("权限被拒  " + Build.VERSION.SDK_INT + "   " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (camera == null) {
                camera = openCamera(cameraId);
            }
            if (camera == null) {
                ToastUtil.showDefaultToast(this, "打开相机失败，无法预览");
            } else {
                // The preview is stopped and fully reconfigured so the new surface size and
                // orientation are applied.
                camera.stopPreview();
                startPreview(camera, holder);
            }
        } catch (Exception e) {
            LogUtils.logVerbose("权限被拒  " + Build.VERSION.SDK_INT + "   " + e);
            PermissionUtils.showPermissionTip(surfaceView, TakePhotoActivity.this, "照相机");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here keeps the camera from previewing into a destroyed surface.
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscriber registered in initData, then releases the camera if
        // still open.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseCamera();
    }

    /**
     * Distance in pixels between the first two pointers; callers must make sure two pointers are
     * down.
     */
    private float calcFingerSpacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Upper bound on the zoom index used for pinch zoom, whatever larger maximum the camera
     * reports.
     */
    private static final int MAX_ZOOM = 50;

    /**
     * Returns -1 when no camera is open or zoom isn't supported; pinch handling then clamps the
     * zoom to 0.
     */
    private int getMaxZoom() {
        int maxZoom = -1;
        if (camera == null) {
            return maxZoom;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return maxZoom;
        }

        maxZoom = params.getMaxZoom();
        if (maxZoom > MAX_ZOOM) {
            maxZoom = MAX_ZOOM;
        }

        return maxZoom;
    }

    /**
     * Applies the zoom index and records it in zoomLevel, which the next pinch step starts from;
     * does nothing without a camera or zoom support.
     */
    public void setZoom(int zoom) {
        if (camera == null) {
            return;
        }

        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }

        params.setZoom(zoom);
        camera.setParameters(params);
        zoomLevel = zoom;
    }

    @Event(type = View.OnTouchListener.class, value = R.id.surfaceView)
    private boolean setAutoFocus(View view, MotionEvent event) {
        // Every event returns true, so the surface consumes all touches.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 1;
                lastFingerDistance = calcFingerSpacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                int mode = touchMode;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    if (event.getPointerCount() < 2) {
                        return true;
                    }
                    float fingerDistance = calcFingerSpacing(event);
                    // Each 10 pixels of change in finger spacing is one zoom step, truncated
                    // toward zero; e.g. spreading by 35 px gives +3 and pinching by 25 px gives
                    // -2.
                    int length = (int) ((fingerDistance - lastFingerDistance) / 10f);
                    if (length >= 1 || length <= -1) {
                        // The new zoom is clamped between 0 and getMaxZoom(), e.g. zoomLevel 48
                        // plus 5 with a maximum of 50 becomes 50.
                        int zoom = zoomLevel + length;
                        if (zoom > getMaxZoom()) {
                            zoom = getMaxZoom();
                        }
                        if (zoom < 0) {
                            zoom = 0;
                        }
                        setZoom(zoom);
                        // The reference distance moves only when a step is applied, so movements
                        // under 10 px add up across move events.
                        lastFingerDistance = fingerDistance;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps the photo rotation to a single "key1" property for the statistics event; values other
     * than the four handled leave the map empty.
     */
    private Map<String, String> buildOrientationParams() {
        Map<String, String> params = new HashMap<>();

        switch (rotation) {
            case 0:
                params.put("key1", "左摄像头");
                break;
            case 90:
                params.put("key1", "上摄像头");
                break;
            case 180:
                params.put("key1", "左操作键盘");
                break;
            case 270:
                params.put("key1", "上操作键盘");
                break;
            default:
                break;
        }

        return params;
    }

    /**
     * Left-pads the counter to four digits, e.g. 7 becomes "0007" and 42 becomes "0042"; values of
     * five or more digits are returned as they are.
     */
    private String padSequence(int seq) {
        String seqstr = seq + "";
        if (seqstr.length() == 1) {
            seqstr = "000" + seqstr;
        } else if (seqstr.length() == 2) {
            seqstr = "00" + seqstr;
        } else if (seqstr.length() == 3) {
            seqstr = "0" + seqstr;
        }
        return seqstr;
    }

    /**
     * Runs on the main thread for each TextEvent3; it bumps the count by one instead of requerying
     * and shows the event's text as the new preview image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startAnim(EventMessages.TextEvent3 textEvent) {
        photoCountView.setVisibility(View.VISIBLE);
        photoCount++;
        if (photoCount < 100) {
            photoCountText = "" + photoCount;
        } else {
            photoCountText = "99+";
        }
        photoCountView.setText(photoCountText);
        loadPreviewImage(textEvent.text);
    }


    /**
     * Delegates compression and watermarking of the written file to ImageUtils, with the formatted
     * time as the only watermark text.
     */
    private Map<String, String> buildWatermarkParams(int cameraId, int rotation, File photo, String fmttime, boolean isNew) {
        return ImageUtils.compressAndWatermark(cameraId, rotation, photo.getAbsolutePath(), null, null,
                new String[]{fmttime}, "jpg", 0);
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long ctms) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(ctms));
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long ctms, String seq) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date(ctms)) + seq;
    }

    private void loadPreviewImage(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!url.startsWith("http")) {
                url = "file://" + url;
            }
        }
        // The view's tag holds the last bound URL, so the same image isn't reloaded; the first
        // call always binds because the tag starts out null.
        boolean needRefresh = !url.equals(previewImageView.getTag());
        if (needRefresh) {
            x.image().bind(previewImageView, url, imageOptions);
            previewImageView.setTag(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 1001 closes this screen; 2001 comes back from the photo browser,
        // where photos may have been removed, so the count and preview are rebuilt.
        if (requestCode == 1001) {
            finish();
        } else if (requestCode == 2001) {
            List<PhotoModel> list = PhotosManager.queryPhotos(caseNo, orderNo, tagId, serviceId, carId, fhDamageId, personId);
            photoCount = list.size();
            if (photoCount == 0) {
                photoCountView.setVisibility(View.GONE);
            }
            if (photoCount < 100) {
                photoCountText = "" + photoCount;
            } else {
                photoCountText = "99+";
            }
            photoCountView.setText(photoCountText);
            if (list.size() > 0) {
                loadPreviewImage(list.get(list.size() - 1).getImageUrl());
            } else {
                loadPreviewImage("");
            }
        }
    }


    /**
     * Selects the first guide page, with the first picture for the two-page guide types 0 and 1.
     */
    public void onMainPageClick(View view) {
        guideMainView.setBackgroundResource(R.drawable.shape_photoguide_2);
        guideSecondView.setBackgroundResource(R.drawable.shape_photoguide_1);
        if (guideType == 0) {
            guideImage.setImageResource(R.drawable.guide_driving1);
        } else if (guideType == 1) {
            guideImage.setImageResource(R.drawable.guide_driver1);
        }

    }

    /**
     * Selects the second guide page, with the second picture for the two-page guide types 0 and 1;
     * the other types only change the switcher background.
     */
    public void onSecondPageClick(View view) {
        guideSecondView.setBackgroundResource(R.drawable.shape_photoguide_2);
        guideMainView.setBackgroundResource(R.drawable.shape_photoguide_1);
        if (guideType == 0) {
            guideImage.setImageResource(R.drawable.guide_driving2);
        } else if (guideType == 1) {
            guideImage.setImageResource(R.drawable.guide_driver2);
        }
    }
}

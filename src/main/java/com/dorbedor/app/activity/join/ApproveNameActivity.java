/*
 * Lets the user fill in name and ID number, attach photos of both sides of an ID card, and submit
 * them for name verification. On creation it loads the saved profile from the server. The reply
 * decides whether the form can still be edited. Each photo comes from the camera or from an album
 * screen, is shown locally and is uploaded through BizService; the returned URL is kept in
 * idCardFront or idCardBack. The fields identity, currentPath and the two SharedPreferences flags
 * "sfzzF" and "sfzfB" carry state between the popup, onActivityResult, the upload callbacks and
 * the final validation, so they must be set in that order.
 */
package com.dorbedor.app.activity.join;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.images.PhotoAlbumActivity;
import com.dorbedor.app.activity.img.BigSingleImageActivity;
import com.dorbedor.app.model.RespondOldModel;
import com.dorbedor.app.popups.MyGetPhotoPopup;
import com.dorbedor.app.utils.BitUtils;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.CompressImgs;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.PermissionsUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.utils.tencent.BizService;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.functions.Action1;

/**
 * 验证姓名页面
 */
@ContentView(R.layout.approve_name)
public class ApproveNameActivity extends BaseFragmentActivity implements View.OnClickListener {


    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.backImage)
    ImageView backImage;

    @ViewInject(R.id.rightImage)
    ImageView rightImage;

    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;

    @ViewInject(R.id.person_firstname)
    private TextView personFirstname;//  name

    @ViewInject(R.id.person_lastname)
    private TextView personLastname;//  lastname

    @ViewInject(R.id.personIdNumber)
    private TextView personPin;//  pin

    @ViewInject(R.id.selectSex)
    private TextView selectSex;//性别

    @ViewInject(R.id.identity_front)
    private ImageView sfzzImg;//身份证正面

    @ViewInject(R.id.identity_back)
    private ImageView sfzfImg;//身份证反面

    @ViewInject(R.id.person_birthday)
    private TextView personBirthday;//出生日期


    @ViewInject(R.id.submit_apply_identity)
    private Button submitApplyIdentity;//提交


    /**
     * Working copies of the form values; checkInfo overwrites lastName, firstName and pin from the
     * views just before submit, so these start empty and are only meaningful after that call or
     * after init's reply.
     */
    private String lastName = "";//姓
    private String firstName = "";//名
    /**
     * Also updated on every edit by the TextWatcher on personPin, which drives setBirthdaySex once
     * the length reaches 15 or 18.
     */
    private String pin = "";
    /**
     * "0" or "1" as derived from the parity of the ID's sex digit in setBirthdaySex; stays empty
     * if no 15- or 18-character ID was ever entered.
     */
    private String sexStr = "";//性别
    private SharedPreferences sharedPreferences;
    /**
     * Either "sfzz" (front) or "sfzf" (back), set by the tap handlers before the popup opens;
     * progressPic and the upload callbacks read it to decide which side the picture belongs to.
     */
    private String identity = "";
    /**
     * Holds either a server URL from queryUserInfo or the URL returned by a successful upload;
     * submit requires both to start with "http".
     */
    private String idCardFront = "";//身份证正面
    private String idCardBack = "";//身份证反面
    /**
     * Verification status from the server; "1" and "2" both lock the form and hide submit, and
     * checkInfo rejects resubmission for each with a different message.
     */
    private String REALNAMESTAT;
    /**
     * Display form with year, month and day units; birthDateStr holds the same date joined by
     * hyphens and is what gets sent.
     */
    private String birthDate = "";//字符串格式的出生日期
    private String birthDateStr = "";//出生日期

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private MyGetPhotoPopup myPopup;
    private Bitmap bit;

    private String picPathZ;
    private String picPathB;

    BizService sInstance = null;
    /**
     * Bound to the main looper so upload listener callbacks can be moved onto the UI thread before
     * touching views.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onBeforeOnCreate() {
    }

    @Override
    protected void onAfterOnCreate() {
        titleText.setText(getResources().getString(R.string.approvename));

        // The upload service is a shared singleton initialised with this activity before any
        // upload is attempted.
        sInstance = BizService.getInstance();
        sInstance.init(this);

        myPopup = new MyGetPhotoPopup(this);
        // Both popup entries share this activity's onClick, which switches on the view id.
        myPopup.takePhotoText.setOnClickListener(this);
        myPopup.photoAlbumText.setOnClickListener(this);

        sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        // The profile request is started before the watcher is attached, but its reply arrives
        // later, so the setText in initApproveView still fires the watcher.
        init();
        personPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pin = s.toString();
                // Only the two valid ID lengths trigger parsing, so partial input never reaches
                // the substring calls in setBirthdaySex.
                if (pin.length() == 15 || pin.length() == 18) {
                    setBirthdaySex();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Caches the screen size in shared static fields only the first time, when either value is
        // still zero.
        if (CTConstants.screenWidth == 0 || CTConstants.screenHeight == 0) {
            DisplayMetrics dMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
            CTConstants.screenHeight = dMetrics.heightPixels;
            CTConstants.screenWidth = dMetrics.widthPixels;
        }
    }

    /**
     * 查询用户信息
     */
    private void init() {
        // Posts queryUserInfo and, on a "success" code, copies the profile into the fields and
        // renders it; "fail" shows the server message, "3333" is handed to
        // TokenUtils.disabledToken, and anything else, including an unparsable body, shows a
        // generic busy toast.
        String url = PathConfigUtils.ctAppUserUrl + "queryUserInfo";
        MyRequestParams params = new MyRequestParams(ApproveNameActivity.this, url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("请求成功", s + "===");
                RespondOldModel respondModel = JSONUtils.fromJson(s, new TypeToken<RespondOldModel>() {
                });
                if (respondModel != null && "success".equals(respondModel.getCode())) {
                    lastName = respondModel.getLastname();
                    firstName = respondModel.getFirstname();
                    pin = respondModel.getPin();
                    REALNAMESTAT = respondModel.getChkStat();
                    idCardFront = respondModel.getIdCardFront();
                    idCardBack = respondModel.getIdCardBack();
                    // Called only on success, so the view is rendered only after the fields above
                    // have been filled.
                    initApproveView();
                } else if (respondModel != null && "fail".equals(respondModel.getCode())) {
                    ToastUtil.showToast(ApproveNameActivity.this, respondModel.getMessage());
                } else if (respondModel != null && "3333".equals(respondModel.getCode())) {
                    TokenUtils.disabledToken(ApproveNameActivity.this);
                } else {
                    ToastUtil.showToast(ApproveNameActivity.this, "人太多了，请稍后再试。");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("请求失败", throwable.toString() + "==");
                ToastUtil.showToast(ApproveNameActivity.this, "人太多了，请稍后再试。");

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initApproveView() {
        // For status "1" or "2" the inputs are disabled, the upload flags are cleared, the card
        // images open a full-size viewer of the stored URLs instead of the photo popup, and submit
        // is hidden.
        if (REALNAMESTAT != null && (REALNAMESTAT.equals("2") || REALNAMESTAT.equals("1"))) {
            // Removing the flags here means checkInfo would fail the photo check, though it
            // already stops earlier on the status test.
            sharedPreferences.edit().remove("sfzzF").apply();
            sharedPreferences.edit().remove("sfzfB").apply();
            personLastname.setEnabled(false);
            personFirstname.setEnabled(false);
            personPin.setEnabled(false);
            sfzzImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApproveNameActivity.this, BigSingleImageActivity.class);
                    intent.putExtra("iconUrl", idCardFront);
                    startActivity(intent);
                }
            });

            sfzfImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ApproveNameActivity.this, BigSingleImageActivity.class);
                    intent.putExtra("iconUrl", idCardBack);
                    startActivity(intent);
                }
            });

            submitApplyIdentity.setVisibility(View.GONE);
        }
        if (lastName != null && !lastName.equals("")) {
            personLastname.setText(lastName);
        }
        if (firstName != null && !firstName.equals("")) {
            personFirstname.setText(firstName);
        }
        // A stored ID number is taken as proof that both card photos already exist on the server,
        // so both upload flags are set without a local pick; setText also fires the TextWatcher,
        // which fills birthday and sex.
        if (pin != null && !pin.equals("")) {
            personPin.setText(pin);
            sharedPreferences.edit().putBoolean("sfzzF", true).apply();
            sharedPreferences.edit().putBoolean("sfzfB", true).apply();
        }
        // The card-shaped drawables act as placeholders while loading and when loading fails, so
        // an empty URL leaves the default card artwork visible.
        ImageOptions imageOptions1 = new ImageOptions.Builder().setSize(sfzzImg.getWidth(), sfzzImg.getHeight())
                .setRadius(DensityUtil.dip2px(5)).setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.sfzz).setFailureDrawableId(R.drawable.sfzz)
                .setUseMemCache(true).setAutoRotate(true).build();
        x.image().bind(sfzzImg, idCardFront, imageOptions1);
        ImageOptions imageOptions2 = new ImageOptions.Builder().setSize(sfzzImg.getWidth(), sfzzImg.getHeight())
                .setRadius(DensityUtil.dip2px(5)).setIgnoreGif(false)
                .setLoadingDrawableId(R.drawable.sfzf).setFailureDrawableId(R.drawable.sfzf)
                .setUseMemCache(true).setAutoRotate(true).build();
        x.image().bind(sfzfImg, idCardBack, imageOptions2);
    }

    /**
     * 提交用户信息
     *
     * @param v
     */
    @Event(value = {R.id.submit_apply_identity})
    private void sumitUserInfo(View v) {
        // Validation runs first and also refreshes lastName, firstName and pin from the views;
        // only then are the two image URLs checked.
        if (checkInfo()) {
            // Requiring an "http" prefix ensures each side has a remote URL, either from the
            // server or from a finished upload, not just a local pick whose flag is already true.
            if (!TextUtils.isEmpty(idCardFront) && idCardFront.startsWith("http") && !TextUtils.isEmpty(idCardBack) && idCardBack.startsWith("http")) {
                String url = PathConfigUtils.ctAppUserUrl + "updateUserInfo";
                MyRequestParams params = new MyRequestParams(ApproveNameActivity.this, url);
                params.addParameter("lastname", lastName);
                params.addParameter("firstname", firstName);
                params.addParameter("pin", pin);
                // birthDateStr and sexStr come from setBirthdaySex, not from the birthday and sex
                // views.
                params.addParameter("birthday", birthDateStr);
                params.addParameter("sex", sexStr);
                params.addParameter("idCardFront", idCardFront);
                params.addParameter("idCardBack", idCardBack);
                x.http().post(params, new Callback.CommonCallback<String>() {


                    @Override
                    public void onSuccess(String result) {
                        Log.e("请求成功", result + "===");
                        RespondOldModel respondModel = JSONUtils.fromJson(result, new TypeToken<RespondOldModel>() {
                        });
                        if (respondModel != null && "success".equals(respondModel.getCode())) {
                            ToastUtil.showToast(ApproveNameActivity.this, "提交成功");
                        } else if (respondModel != null && "fail".equals(respondModel.getCode())) {
                            ToastUtil.showToast(ApproveNameActivity.this, respondModel.getMessage());
                        } else if (respondModel != null && "3333".equals(respondModel.getCode())) {
                            TokenUtils.disabledToken(ApproveNameActivity.this);
                        } else {
                            ToastUtil.showToast(ApproveNameActivity.this, "人太多了，请稍后再试。");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("请求失败", ex.toString() + "==");
                        ToastUtil.showToast(ApproveNameActivity.this, "人太多了，请稍后再试。");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else if (TextUtils.isEmpty(idCardFront) || !idCardFront.startsWith("http")) {
                ToastUtil.showToast(this, "身份证正面影像信息保存异常，请重新选择上传");
            } else if (TextUtils.isEmpty(idCardBack) || !idCardBack.startsWith("http")) {
                ToastUtil.showToast(this, "身份证背面影像信息保存异常，请重新选择上传");
            }

        }
    }

    /**
     * 根据身份证号码，设置性别与生日
     */
    private void setBirthdaySex() {
        // Works on the current pin field. For an 18-character ID, characters 6–9 are the year,
        // 10–11 the month, 12–13 the day and character 16 the sex digit; e.g. "123456198512250031"
        // gives "1985-12-25" and digit 3, which is odd, so sexStr is "0". Values go through
        // Integer.parseInt, so leading zeros are dropped: month "03" becomes "3".
        int birthdateYear = 0;
        int birthdateMonth = 0;
        int birthdateDay = 0;
        int sexNumber = 0;
        if (pin.length() == 18) {
            birthdateYear = Integer.parseInt(pin.substring(6, 10));
            birthdateMonth = Integer.parseInt(pin.substring(10, 12));
            birthdateDay = Integer.parseInt(pin.substring(12, 14));
            sexNumber = Integer.parseInt(pin.substring(16, 17));
            birthDate = birthdateYear + "年" + birthdateMonth + "月" + birthdateDay + "日";
            birthDateStr = birthdateYear + "-" + birthdateMonth + "-" + birthdateDay;
        } else if (pin.length() == 15) {
            birthdateYear = Integer.parseInt(pin.substring(6, 8));
            birthdateMonth = Integer.parseInt(pin.substring(8, 10));
            birthdateDay = Integer.parseInt(pin.substring(10, 12));
            sexNumber = Integer.parseInt(pin.substring(13, 14));
            birthDate = "19" + birthdateYear + "年" + birthdateMonth + "月" + birthdateDay + "日";
            birthDateStr = "19" + birthdateYear + "-" + birthdateMonth + "-" + birthdateDay;
        }
        personBirthday.setText(birthDate);
        // An even digit maps to "1" and an odd one to "0"; the label shown below follows that
        // mapping.
        sexStr = sexNumber % 2 == 0 ? "1" : "0";
        if (sexStr.contains("0")) {
            selectSex.setText("男");
        } else {
            selectSex.setText("女");
        }
    }

    /**
     * 校验信息
     *
     * @return
     */
    private Boolean checkInfo() {
        // Spaces are stripped from all three inputs before checking. Checks run in order: last
        // name, first name, ID, verification status, then both photo flags. Only the first failing
        // check shows a toast, and true is returned only when all pass.
        Boolean isRight = false;
        lastName = personLastname.getText().toString().replaceAll(" ", "");
        firstName = personFirstname.getText().toString().replaceAll(" ", "");
        pin = personPin.getText().toString().replaceAll(" ", "");
        // The literal prompt texts are rejected the same way as an empty value.
        if (lastName.equals("") || lastName.equals("点击输入姓")) {
            ToastUtil.showToast(ApproveNameActivity.this, "请输入姓");
        } else if (firstName.equals("") || firstName.equals("点击输入名")) {
            ToastUtil.showToast(ApproveNameActivity.this, "请输入名");
        } else if (birthDateStr.equals("") || (pin.length() != 15 && pin.length() != 18)) {
            ToastUtil.showToast(ApproveNameActivity.this, "身份证号输入有误！");
        } else {
            if (REALNAMESTAT != null && REALNAMESTAT.equals("2")) {
                ToastUtil.showToast(ApproveNameActivity.this, "实名认证已通过，请勿重复提交！");
            } else if (REALNAMESTAT != null && REALNAMESTAT.equals("1")) {
                ToastUtil.showToast(ApproveNameActivity.this, "实名认证正在审核，请耐心等待！");
            } else {
                // Both flags must be true; they are set by a local pick or a stored ID, cleared on
                // upload failure.
                if (sharedPreferences.getBoolean("sfzzF", false) && sharedPreferences.getBoolean("sfzfB", false)) {
                    isRight = true;
                } else {
                    ToastUtil.showToast(ApproveNameActivity.this, "请先上传身份证照片！");
                    isRight = false;
                }
            }
        }
        return isRight;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.takePhotoText:
                myPopup.dismiss();
                // The camera is opened only after runtime permission is granted; a refusal opens a
                // dialog pointing the user to the permission settings.
                final RxPermissions permissions = new RxPermissions(this);
                permissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            takePhoto(SELECT_PIC_BY_TACK_PHOTO);//授予权限
                        } else {//权限拒
                            PermissionsUtils.showPermissionSettingDialog(ApproveNameActivity.this, "照相机");
                        }
                    }
                });

                break;
            case R.id.photoAlbumText:
                myPopup.dismiss();
                //拍摄为调用系统的相机程序，而选择则为自定义
                Intent intent = new Intent(this, PhotoAlbumActivity.class);
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
                break;
            default:
                // Any other view routed to this listener closes the activity.
                finish();
                break;
        }
    }

    /**
     * 身份证正面照片
     */
    @Event(value = {R.id.persion_shenfenzheng_front})
    private void tokesfzz(View v) {
        identity = "sfzz";
        myPopup.showAsDropDown(v);
    }

    /**
     * 身份证反面照片
     */
    @Event(value = {R.id.persion_shenfenzheng_back})
    private void tokesfzf(View v) {
        identity = "sfzf";
        myPopup.showAsDropDown(v);
    }


    /**
     * Path of the picture to process: set by takePhoto before the camera starts, or from the album
     * result; progressPic reads it after either returns.
     */
    private String currentPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled camera still reaches progressPic with the
        // pre-created path; the album case resets the path to "" when nothing came back, which
        // fails the extension check there.
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                doPhoto();
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                if (data != null && null != data.getStringExtra("path")) {
                    currentPath = data.getStringExtra("path");
                } else {
                    currentPath = "";
                }
                doPhoto();
                break;
            default:
                break;
        }
    }

    private void doPhoto() {
        progressPic(currentPath);
    }

    private void progressPic(String picPath) {
        // Only .png, .jpg and .jpeg paths, in any letter case, are accepted; anything else,
        // including an empty path, ends in a toast.
        if (picPath != null && (picPath.toLowerCase().endsWith(".png") || picPath.toLowerCase().endsWith(".jpg") || picPath.toLowerCase().endsWith(".jpeg"))) {

            bit = BitUtils.compFromPath(picPath, ApproveNameActivity.this);
            // A null bitmap from the decoder leaves everything unchanged with no message.
            if (bit != null) {
                if (identity.equals("sfzz")) {
                    sfzzImg.setImageBitmap(bit);
                    // The flag is set as soon as the local picture is shown, before the upload
                    // finishes; the remote URL is filled in by the upload success callback.
                    sharedPreferences.edit().putBoolean("sfzzF", true).apply();
                    picPathZ = picPath;
                    sharedPreferences.edit().apply();
                    uploadBuilder(picPathZ);
                } else {
                    sfzfImg.setImageBitmap(bit);
                    sharedPreferences.edit().putBoolean("sfzfB", true).apply();
                    picPathB = picPath;
                    sharedPreferences.edit().apply();
                    uploadBuilder(picPathB);
                }
            }
        } else {
            ToastUtil.showToast(this, "选择图片文件不正确");
        }
    }

    private void uploadBuilder(String path) {
        // The file is compressed to a byte array here; a null result is caught by onUploadClicked.
        byte[] mBitmap = CompressImgs.compToWidthByte(path);
        onUploadClicked(mBitmap);
    }

    /**
     * 上传图片
     *
     * @param mBitmap
     */
    private void onUploadClicked(byte[] mBitmap) {
        if (mBitmap == null) {
            ToastUtil.showToast(this, "请先选择文件");
            return;
        } else {
            // The progress dialog opened here is closed by either the success or the failure
            // callback of the task.
            showProgressDialog(this, "正在上传，请稍后...");
        }
        final UploadTask mUploadTask = createUploadTask(mBitmap);
        sInstance.upload(mUploadTask);
    }


    /**
     * 上传的图片url 返回值
     *
     * @param mBitmap 图片的byte类型数据
     * @return
     */
    protected UploadTask createUploadTask(byte[] mBitmap) {
        PhotoUploadTask task;
        // Each callback posts to mMainHandler so view updates and field writes happen on the UI
        // thread whatever thread the upload SDK uses. The side is chosen by reading identity when
        // the callback runs.
        task = new PhotoUploadTask(mBitmap, new IUploadTaskListener() {
            @Override
            public void onUploadSucceed(final FileInfo result) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("图片url", result.url);
                        if (identity.equals("sfzz")) { //身份证正面
                            // The stored URL is what sumitUserInfo later checks for its "http"
                            // prefix.
                            idCardFront = result.url;
                        }
                        if (identity.equals("sfzf")) {
                            idCardBack = result.url;
                        }
                        hideProgressDialog();
                    }
                });
            }

            @Override
            public void onUploadStateChange(final ITask.TaskState state) {
            }

            @Override
            public void onUploadProgress(final long totalSize, final long recvDataSize) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 512 of 2048 bytes received gives 25.0, logged as 25%.
                        float percent = recvDataSize * 100 / (float) totalSize;
                        long result = (long) percent;
                        Log.e("上传进度为：", result + "%");
                    }

                });
            }

            @Override
            public void onUploadFailed(final int errorCode, final String errorMsg) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("上传结果失败", "ret:" + errorCode + " msg:" + errorMsg);
                        ToastUtil.showToast(ApproveNameActivity.this, "上传图片失败");
                        // On failure the matching image reverts to its placeholder and its flag is
                        // cleared, so checkInfo will ask for the photo again.
                        if (identity.equals("sfzz")) {
                            sfzzImg.setImageDrawable(getResources().getDrawable(R.drawable.sfzz));
                            sharedPreferences.edit().putBoolean("sfzzF", false).apply();
                        } else if (identity.equals("sfzf")) {
                            sfzfImg.setImageDrawable(getResources().getDrawable(R.drawable.sfzf));
                            sharedPreferences.edit().putBoolean("sfzfB", false).apply();
                        }
                        hideProgressDialog();
                    }
                });
            }

        });
        // The signature comes from BizService's static PHOTO_SIGN and is attached before the task
        // is handed to sInstance.upload.
        task.setAuth(BizService.PHOTO_SIGN);
        return task;
    }

    /**
     * 返回
     *
     * @param v
     */
    @Event(value = {R.id.backImage})
    private void back(View v) {
        // Result code 10001 is reported to the caller whether the user taps the back image or the
        // system back key, since onBackPressed routes here.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        back(null);
    }

    private void destoryBimap() {
        // Recycling frees the most recent preview bitmap; bit is then nulled so the check cannot
        // recycle it twice.
        if (bit != null && !bit.isRecycled()) {
            bit.recycle();
            bit = null;
        }
    }

    @Override
    protected void onDestroy() {
        destoryBimap();
        super.onDestroy();
    }

    /**
     * 执行拍照
     *
     * @param requestCode
     */
    private void takePhoto(int requestCode) {
        // The output file is created, and its path stored in currentPath, before the camera
        // starts, because the camera writes straight to that file and onActivityResult receives no
        // path.
        File photoFile = getOutputMediaFile(this);
        if (photoFile != null) {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri;
            // From Android 7.0 a plain file URI can no longer be shared with another app, so a
            // FileProvider content URI with read permission is used; its authority must match a
            // provider declared for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                photoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", photoFile);
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            currentPath = photoFile.getAbsolutePath();
            //保存照片的地址
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            //启动Activity
            startActivityForResult(takePhotoIntent, requestCode);
        } else {
            ToastUtil.showToast(this, "创建图像文件异常，无法拍照");
        }
    }

    /**
     * Create a File for saving an image
     * 创建用于存储图像的文件	目录+文件名
     *
     * @return File
     */
    private File getOutputMediaFile(Activity activity) {
        // Returns null, after a toast, when external storage is not mounted or the directory
        // cannot be created. Files go under "RuralHousing/Photos" on external storage, named
        // "IMG_" plus a second-resolution timestamp and ".jpg", so two shots in the same second
        // get the same name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File mediaFile = null;
            try {
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/RuralHousing/", "Photos");

                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        //创建文件失败，返回null
                        return null;
                    }
                }

                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity, "拍照路径异常路径异常");
            }
            return mediaFile;
        }
        ToastUtil.showToast(activity, "内存卡不可用");
        return null;
    }


}

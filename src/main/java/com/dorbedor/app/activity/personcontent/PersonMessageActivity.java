/*
 * Shows the user's profile from the launching intent's string extras and lets the user replace the
 * avatar. Tapping the photo row opens GetPhotoPopup, and each choice first asks for runtime
 * permissions through RxPermissions. The camera path captures a photo and then crops it in a
 * second step, while the album path picks and crops in one step. Both paths write to the shared
 * photoUri field, which survives recreation through onSaveInstanceState and onCreate.
 * onActivityResult routes results to handleCropResult, which decodes the image, shows it and saves
 * a JPEG copy. uploadPhoto then uploads that copy and sends the returned URL in a second request.
 */
package com.dorbedor.app.activity.personcontent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.PhoneMasker;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人资料
 */
@ContentView(R.layout.personmsg)
public class PersonMessageActivity extends BaseFragmentActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The camera launch
     * uses SELECT_PIC, and both crop launches use GET_PIC_CROP.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC = 2;
    public static final int GET_PIC_CROP = 3;

    @ViewInject(R.id.name1)
    private TextView nameView;
    @ViewInject(R.id.phoneNum)
    private TextView phoneNumView;
    @ViewInject(R.id.group)
    private TextView groupView;
    @ViewInject(R.id.address)
    private TextView addressView;
    @ViewInject(R.id.qq)
    private TextView qqView;
    @ViewInject(R.id.email)
    private TextView emailView;
    @ViewInject(R.id.icon)
    private ImageView iconView;
    @ViewInject(R.id.titleText)
    TextView titleView;

    /**
     * Rebuilt on every tap of the photo row. onActivityResult dismisses it when it is set.
     */
    private GetPhotoPopup photoDialog;
    /**
     * Last decoded avatar. clearPhotoBitmap only drops the reference, while onDestroy also
     * recycles it.
     */
    private Bitmap photoBitmap;
    /**
     * Destination for camera or crop output. It is set before each launch and read when the result
     * returns, so it is saved and restored across activity recreation.
     */
    private Uri photoUri;
    private CosClientManager sessionManager;
    /**
     * Its pending callbacks and messages are removed in onDestroy.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Profile values copied from the intent by loadPersonInfo. A missing extra becomes an empty
     * string, so the later equals calls never run on null.
     */
    String iconUrl = "";
    String mobile = "";
    String qqNumber = "";
    String email = "";
    String serviceAddress = "";
    String orgName = "";
    String userName = "";

    /**
     * Opened in initView only after loadPersonInfo has already run.
     */
    SharedPreferences userInfoPrefs = null;
    SharedPreferences.Editor prefsEditor = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new CosClientManager(getApplicationContext());
        // Restores the pending capture URI written by onSaveInstanceState. A missing key gives
        // Uri.parse("") rather than a null field.
        if (savedInstanceState != null) {
            photoUri = Uri.parse(savedInstanceState.getString("photoUri") == null ? "" :
                    savedInstanceState.getString("photoUri"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleView.setText(getResources().getString(R.string.personmessage));
        // Runs before the preferences below are opened, so loadPersonInfo cannot rely on
        // userInfoPrefs or prefsEditor.
        loadPersonInfo();
        userInfoPrefs = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        prefsEditor = userInfoPrefs.edit();
    }

    private void loadPersonInfo() {
        // The ternary reads each extra twice and turns a missing extra into an empty string.
        iconUrl = getIntent().getStringExtra("iconUrl") == null ? "" : getIntent().getStringExtra("iconUrl");
        mobile = getIntent().getStringExtra("mobile") == null ? "" : getIntent().getStringExtra("mobile");
        qqNumber = getIntent().getStringExtra("qq") == null ? "" : getIntent().getStringExtra("qq");
        email = getIntent().getStringExtra("email") == null ? "" : getIntent().getStringExtra("email");
        serviceAddress = getIntent().getStringExtra("serviceAddress") == null ? "" : getIntent().getStringExtra("serviceAddress");
        orgName = getIntent().getStringExtra("orgname") == null ? "" : getIntent().getStringExtra("orgname");
        userName = getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");
        nameView.setText(userName);
        // The literal text "null" counts as empty here, as does an empty string. Either one shows
        // the unbound label instead of a masked number.
        if (!mobile.equals("") && !mobile.equals("null")) {
            phoneNumView.setText(PhoneMasker.maskPhone(mobile));
        } else {
            phoneNumView.setText("未绑定");
        }
        addressView.setText(serviceAddress);
        qqView.setText(qqNumber);
        // Same rule as the phone number: an empty or "null" email shows the unbound label, and any
        // other value is masked before display.
        if (!email.equals("") && !email.equals("null")) {
            emailView.setText(PhoneMasker.maskEmail(email));
        } else {
            emailView.setText("未绑定");
        }
        String status = "";
        // Maps the global join status to a suffix appended to the organisation name. For example,
        // orgName "A" with status "1" displays "A(已加入)". Any other status gives "未加入", the only
        // label without parentheses.
        switch (AppConfig.orgJoinStatus) {
            case "0":
                status = "(待审批)";
                break;
            case "1":
                status = "(已加入)";
                break;
            case "2":
                status = "(已退出)";
                break;
            case "3":
                status = "(未通过)";
                break;
            default:
                status = "未加入";
                break;
        }
        String groupText = orgName + status;
        groupView.setText(groupText);

        // Rounds the corners with a radius of 10 pixels. If the icon key is empty or fails to
        // load, the Glide request falls back to the default person drawable.
        RoundedCorners CIRCLE_CROP = new RoundedCorners(10);
        // The icon key is URL-encoded and appended to readFileByKeyUrl. The request sends
        // AppConfig.cookie as its Cookie header.
        GlideUrl userHeader = new GlideUrl(ServerConfig.readFileByKeyUrl + URLEncoder.encode(iconUrl),
                new LazyHeaders.Builder()
                        .addHeader("Cookie", AppConfig.cookie)
                        .build());
        //设置原始图片
        Glide.with(this)
                .load(userHeader)
                .apply(RequestOptions.bitmapTransform(CIRCLE_CROP)
                        .override(iconView.getWidth(), iconView.getHeight())
                        .fallback(R.drawable.default_person_icon)
                )
                .into(iconView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the URI only when one is pending. onCreate parses the string back.
        if (photoUri != null) {
            outState.putString("photoUri", photoUri.toString());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty email extra replaces the current one. Unlike loadPersonInfo, it is
        // shown without masking.
        String email = intent.getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            this.email = email;
            emailView.setText(this.email);
        }
    }

    @Event(R.id.photo)
    private void setIcon(View v) {
        // Each tap builds a new popup and replaces the field. The camera choice requests storage
        // and camera permissions together. RxPermissions emits one Boolean, which is true only if
        // all of them are granted.
        photoDialog = new GetPhotoPopup(PersonMessageActivity.this);
        photoDialog.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
                new RxPermissions(PersonMessageActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                onPermissionResult(aBoolean);
                            }

                            public void onPermissionResult(Boolean b) {
                                if (b) {
                                    takePhoto();
                                } else {
                                    PermissionUtils.showPermissionAlert(PersonMessageActivity.this, "照相机和存储");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showDefaultToast(PersonMessageActivity.this, "申请权限失败~");
                            }
                        });
            }
        });
        // The album choice needs only the two storage permissions before pickPhotoFromGallery
        // runs.
        photoDialog.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
                new RxPermissions(PersonMessageActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                onPermissionResult(aBoolean);
                            }

                            public void onPermissionResult(Boolean b) {
                                if (b) {
                                    pickPhotoFromGallery();
                                } else {
                                    PermissionUtils.showPermissionAlert(PersonMessageActivity.this, "存储");
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showDefaultToast(PersonMessageActivity.this, "申请权限失败~");
                            }
                        });
            }
        });
        // Shows the popup using the tapped view as its anchor.
        photoDialog.show(v);
    }


    @Event(R.id.addressLayout)
    private void queryAddress(View view) {
        startActivity(new Intent(this, ServiceAddressActivity.class));
    }

    @Event(R.id.qqLayout)
    private void setQQ(View view) {
        // Uses 0x9002 both as the currentCode extra and as the request code. onActivityResult
        // matches the reply by result code 0x9002 and reads its qq extra.
        Intent intent = new Intent(this, ChangePhoneNumActivity.class);
        intent.putExtra("currentCode", 0x9002);
        startActivityForResult(intent, 0x9002);
    }

    @Event(value = R.id.back)
    private void back(View view) {
        // Result code 10001 is set on every exit, including the system back key through
        // onBackPressed.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Passes null because back never reads its view argument.
        back(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resultCode", resultCode + "==" + requestCode);
        // Successful results are routed by request code. Camera output (SELECT_PIC) goes on to a
        // crop of the same URI, and crop output (GET_PIC_CROP) goes to handleCropResult.
        if (resultCode == RESULT_OK) {
            if (photoDialog != null) {
                photoDialog.dismiss();
            }
            switch (requestCode) {
                case SELECT_PIC:
                    if (photoDialog != null) {
                        photoDialog.dismiss();
                    }
                    // Crops the captured photo to 106 by 106 and writes the result back to
                    // photoUri. That is why the crop result is later read from that same URI.
                    startCrop(photoUri, 106, 106, GET_PIC_CROP);
                    break;
                case GET_PIC_CROP:
                    handleCropResult(data);
                    break;
            }
        } else {
            // Non-OK results are routed by result code, not request code. Each branch copies one
            // string extra into its view only when the extra is present.
            switch (resultCode) {
                case 0x9001:
                    if (data.getStringExtra("phoneNum") != null) {
                        phoneNumView.setText(data.getStringExtra("phoneNum"));
                    }
                    break;
                case 0x9003:
                    if (data.getStringExtra("email") != null) {
                        emailView.setText(data.getStringExtra("email"));
                    }
                    break;
                case 0x9002:
                    if (data.getStringExtra("qq") != null) {
                        qqView.setText(data.getStringExtra("qq"));
                    }
                    break;
            }
        }
    }

    private void takePhoto() {
        clearPhotoBitmap();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File storageDir = Environment.getExternalStorageDirectory();
            File file = new File(storageDir, "test.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        file);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(file);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The capture returns under SELECT_PIC, and onActivityResult then starts the crop
            // step.
            startActivityForResult(takePictureIntent, SELECT_PIC);
        } else {
            ToastUtil.showDefaultToast(this, "内存卡不存在");
        }
    }

    @SuppressLint("InlinedApi")
    private void pickPhotoFromGallery() {
        // Inserts an empty MediaStore row to get a writable destination URI. The picker's crop
        // output goes to that URI, and handleCropResult reads from it.
        clearPhotoBitmap();
        ContentValues values = new ContentValues();
        photoUri = PersonMessageActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent;
        // ACTION_GET_CONTENT is used before KitKat and ACTION_PICK from KitKat on. Both intents
        // ask for a 1:1 crop of 106 by 106 written to photoUri, with no bitmap returned in the
        // intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 106);
        intent.putExtra("outputY", 106);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, GET_PIC_CROP);
    }

    private void handleCropResult(Intent data) {
        // Reads the image from photoUri rather than from data, because both crop paths write there
        // with return-data set to false.
        try {
            InputStream in = getContentResolver().openInputStream(photoUri);
            try {
                this.photoBitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
            // A null bitmap means the file could not be decoded. The method then returns without
            // changing the view or uploading anything.
            if (photoBitmap == null) {
                return;
            }
            iconView.setImageBitmap(photoBitmap);
            // Re-encodes the bitmap as JPEG at quality 100 into head.jpg in external storage, then
            // uploads that file. An IOException while writing skips the upload.
            File file = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                uploadPhoto(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void startCrop(Uri imageUri, int outputX, int outputY, int requestCode) {
        // Sends the image to the system crop action with both read and write grants, because the
        // same URI is the source and the output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        // The isRecycled check keeps the bitmap from being recycled twice. The field is then
        // cleared.
        if (photoBitmap != null) {
            if (!photoBitmap.isRecycled()) {
                photoBitmap.recycle();
            }
            photoBitmap = null;
        }
    }

    /**
     * Only drops the reference and does not recycle. iconView may still be showing this bitmap
     * until the new one is set.
     */
    private void clearPhotoBitmap() {
        if (photoBitmap != null) {
            photoBitmap = null;
        }
    }

    private void uploadPhoto(File file) {
        // Runs two chained requests, each on the io scheduler with its result handled on the main
        // thread. A successful upload's URL is sent with the user id and type "1" to change the
        // display photo. A PersonRefreshEvent is posted on EventBus only when both requests
        // succeed.
        Map<String, Object> params = new HashMap<>();
        params.put("quality", "0");
        params.put("degree", "0");
        params.put("watermarkType", "0");
        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, file.getName(), file)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Result<ImageResponseModel>>() {
                    @Override
                    public void call(Result<ImageResponseModel> response) {
                        if (response.success) {
                            Map<String, Object> mapParams = new HashMap<>();
                            // AppConfig.newUserId must hold a decimal integer, or parseInt
                            // throws NumberFormatException.
                            mapParams.put("revId", Integer.parseInt(AppConfig.newUserId));
                            mapParams.put("type", "1");
                            mapParams.put("url", response.data.getUrl());
                            ApiRequest.requestMapped(mapParams, "userService_pc.changeDisplayPhoto", String.class)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new rx.functions.Action1<Result<String>>() {
                                        @Override
                                        public void call(Result<String> response) {
                                            if (response.success) {
                                                ToastUtil.showDefaultToast(PersonMessageActivity.this, "头像上传成功");
                                                EventBus.getDefault().post(new EventMessages.PersonRefreshEvent());
                                            } else {
                                                ToastUtil.showDefaultToast(PersonMessageActivity.this, "上传失败，请稍后再试。");
                                            }
                                        }
                                    });
                        } else {
                            // A failed upload logs the server message, shows a toast and skips the
                            // second request.
                            Log.e("请求失败", response.message + "===");
                            ToastUtil.showDefaultToast(PersonMessageActivity.this, "上传失败，请稍后再试。");
                        }
                    }
                }));
    }
}

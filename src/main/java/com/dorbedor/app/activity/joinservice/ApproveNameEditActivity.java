/*
 * Lets a user review and submit real-name verification details: surname, given name, an
 * 18-character ID number, and photos of both sides of the ID card. Values passed in the launching
 * Intent prefill the screen. Editing a text field opens ModifyInfoNewActivity, and tapping a card
 * side opens a photo popup for camera or gallery. Every result arrives in onActivityResult; a
 * chosen photo is uploaded at once, and the returned URL is stored in that side's attachment map.
 * Submit re-reads the text views, validates them, and posts the fields together with both maps.
 */
package com.dorbedor.app.activity.joinservice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.ValidatorUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@ContentView(R.layout.approve_name_new)
public class ApproveNameEditActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.backText)
    TextView backText;
    @ViewInject(R.id.rightText)
    TextView rightText;
    @ViewInject(R.id.lastNameText)
    TextView lastNameText;
    @ViewInject(R.id.firstNameText)
    TextView firstNameText;
    @ViewInject(R.id.idCardNumText)
    TextView idCardNumText;
    @ViewInject(R.id.dateOfBirthText)
    TextView dateOfBirthText;
    @ViewInject(R.id.sexText)
    TextView sexText;
    @ViewInject(R.id.frontIdCardImage)
    ImageView frontIdCardImage;
    @ViewInject(R.id.reverseIdCardImage)
    ImageView reverseIdCardImage;

    /**
     * Set only by parsing an 18-character ID number: "1" when the 17th character is even and "0"
     * when it is odd. It is sent as "sex".
     */
    private String sexCode;
    /**
     * Holds the ID number from the Intent at first; validateInput overwrites it with the trimmed
     * text of idCardNumText.
     */
    private String pin;
    private String lastName;
    private String firstName;
    /**
     * Local paths of the most recently captured or picked image for each side, taken from the
     * camera file or resolved from a gallery URI.
     */
    private String frontIdCardPath;
    private String reverseIdCardPath;
    /**
     * Each is created before the camera starts or set from the gallery path. uploadImage reads
     * getName() from these files to build the attachment map.
     */
    private File frontIdCardFile;
    private File reverseIdCardFile;
    /** 出生日期，毫秒 */
    private long birthDateMillis;

    /**
     * Request codes for onActivityResult: 1 (camera) and 3 (gallery) serve the front side, and 2
     * (camera) and 4 (gallery) serve the reverse side. They share one switch with
     * ModifyInfoNewActivity's codes, and duplicate case labels would not compile.
     */
    public static final int TAKE_PHOTO_DRIVING_LICENCE = 2; //行驶证
    public static final int TAKE_PHOTO_LOSS_ADJUSTING_CARD = 1;
    public static final int CHOOSE_PHOTO_LOSS_ADJUSTING_CARD = 3;
    public static final int CHOOSE_PHOTO_DRIVING_LICENCE = 4;
    /**
     * Filled only in validateInput from dateOfBirthText.
     */
    private String birthDateText;

    private CosClientManager imageUploader;

    /**
     * Overwritten by recordStartTime. The same value goes into both attachment maps as
     * "uploadTime" and, in bindIntentData, into the prefilled file names.
     */
    private long uploadTime;
    @Override
    protected void recordStartTime() {
        uploadTime = System.currentTimeMillis();
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default time zone, e.g. a midnight value
     * of 7 March 1990 becomes "1990-03-07".
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(millis);
        return formatter.format(date);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created here but not used by the upload path below; uploadImage goes through
        // ApiRequest.upload.
        imageUploader = new CosClientManager(getApplicationContext());
        backText.setText("加盟服务");
        titleText.setText("实名认证");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");
        // One popup is shared by both card sides. frontIdCard and reverseIdCard replace its button
        // listeners before each show.
        photoPicker = new GetPhotoPopup(this);
        // Must run after the views are injected, because it writes into the text and image views.
        bindIntentData();
    }

    /**
     * Copies the Intent extras into fields and views. It also prefills both attachment maps, so a
     * submit that replaces neither photo still sends the existing URLs.
     */
    private void bindIntentData() {
        Intent it = getIntent();
        pin = it.getStringExtra("pin");
        lastName = it.getStringExtra("lastName");
        firstName = it.getStringExtra("firstName");
        frontUrl = it.getStringExtra("frontUrl");
        backUrl = it.getStringExtra("backUrl");
        if (!TextUtils.isEmpty(pin)) {
            // 18位身份证号：第7-14位为出生日期，第17位奇数为男、偶数为女
            if (pin.length() == 18) {
                // For an 18-character number whose characters 7–14 are "19900307", the label
                // becomes "1990-03-07".
                dateOfBirthText.setText(pin.substring(6, 10) + "-" + pin.substring(10, 12) + "-" + pin.substring(12, 14));
                // With the same digits this is new Date(90, 2, 7): the year is offset by 1900 and
                // the month is zero-based. A non-digit in these positions throws
                // NumberFormatException.
                Date birthDate = new Date(Integer.valueOf(pin.substring(6, 10)) - 1900, Integer.valueOf(pin.substring(10, 12)) - 1, Integer.valueOf(pin.substring(12, 14)));
                birthDateMillis = birthDate.getTime();
                // Character 17 (index 16): "3" is odd and gives sexCode "0"; "4" is even and gives
                // "1".
                if (Integer.parseInt(pin.substring(16, 17)) % 2 == 0) {
                    sexText.setText("女");
                    sexCode = "1";
                } else {
                    sexText.setText("男");
                    sexCode = "0";
                }
            }
        }

        // setText(null) leaves a view empty when an extra is missing, and validateInput then
        // rejects the empty name.
        lastNameText.setText(lastName);
        firstNameText.setText(firstName);
        idCardNumText.setText(pin);

        // The front map carries attachType "04" and the back map "05". uploadImage writes the same
        // keys again when a new photo for that side is uploaded.
        cardFrontImgMap.put("url", frontUrl);
        cardFrontImgMap.put("thumbUrl", frontUrl);
        cardFrontImgMap.put("uploadTime", uploadTime);
        // The file name is built from uploadTime, for example 1500000000000 gives
        // "1500000000000.jpg", because no local file exists for a URL that came from the Intent.
        cardFrontImgMap.put("fileName", uploadTime + ".jpg");
        cardFrontImgMap.put("fileType", "jpg");
        cardFrontImgMap.put("attachType", "04");
        // Shows the already uploaded remote images. A null URL leaves the loading to ImageUtils.
        ImageUtils.loadImage(this, frontUrl, frontIdCardImage);
        ImageUtils.loadImage(this, backUrl, reverseIdCardImage);

        cardBackImgMap.put("url", backUrl);
        cardBackImgMap.put("thumbUrl", backUrl);
        cardBackImgMap.put("uploadTime", uploadTime);
        cardBackImgMap.put("fileName", uploadTime + ".jpg");
        cardBackImgMap.put("fileType", "jpg");
        cardBackImgMap.put("attachType", "05");
    }


    @Event(R.id.rightText)
    private void submit(View view) {
        submitInfo();
    }

    /**
     * Validation re-reads every text view into the fields, so values edited through
     * ModifyInfoNewActivity take effect only at this point.
     */
    private void submitInfo() {
        if (!validateInput()) {
            return;
        }

        // Hidden again in the success callback below after either branch.
        showProgressDialog(this, "正在提交...");

        Map<String, Object> map = new HashMap<>();
        // The user id sent is AppConfig.newUserId.
        map.put("userId", AppConfig.newUserId);
        map.put("lastName", lastName);
        map.put("firstName", firstName);
        map.put("sex", sexCode);
        map.put("pin", pin);
        // The birth date is sent as epoch milliseconds, or 0 if no 18-character number was ever
        // parsed.
        map.put("birthday", birthDateMillis);
        map.put("cardFrontImg", cardFrontImgMap);
        map.put("cardBackImg", cardBackImgMap);

        // The request runs on the io scheduler and the callback on the main thread, so the toasts
        // and finish() in it run on the UI thread. The subscription is registered through
        // addSubscription.
        addSubscription(ApiRequest.requestMapped(map, "userService_pc.submitUserIndividualInfo", Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> result) {
                        if (result.success) {
                            ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "提交成功");
                            Intent intent = new Intent();
                            // Signals the caller that verification was submitted; on failure the
                            // screen stays open with the server message.
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else{
                            ToastUtil.showDefaultToast(ApproveNameEditActivity.this, result.message);
                        }

                        ApproveNameEditActivity.this.hideProgressDialog();
                    }
                }));
    }

    /**
     * Checks run in order and the first failure shows its own toast and returns false. The name
     * checks also reject the placeholder texts that the views show before any input.
     */
    private Boolean validateInput() {
        lastName = lastNameText.getText().toString().trim();
        firstName = firstNameText.getText().toString().trim();
        pin = idCardNumText.getText().toString().trim();
        birthDateText = dateOfBirthText.getText().toString().trim();

        // If the text is "" or equals the surname placeholder, the surname counts as missing.
        if (lastName.equals("") || lastName.equals("点击输入姓")) {
            ToastUtil.showDefaultToast(this, "请输入姓");
            return false;
        } else if (firstName.equals("") || firstName.equals("点击输入名")) {
            ToastUtil.showDefaultToast(this, "请输入名");
            return false;
        } else if (birthDateText.equals("") || ValidatorUtils.isIdCard(birthDateText)) {
            ToastUtil.showDefaultToast(this, "身份证号输入有误！");
            return false;

        } else if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(backUrl)) {
            ToastUtil.showDefaultToast(this, "请先上传身份证照片！");
            return false;
        }

        return true;
    }

    /**
     * Opens the shared editor with the current text. The result returns under CODE_LAST_NAME and
     * is handled in onActivityResult.
     */
    @Event(R.id.lastNameText)
    private void lastName(View view) {
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "姓");
        intent.putExtra("hintText", "请填写您的姓氏");
        intent.putExtra("type", ModifyInfoNewActivity.CODE_LAST_NAME);
        intent.putExtra("content", lastNameText.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_LAST_NAME);
    }

    @Event(R.id.firstNameText)
    private void firstName(View view) {
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "名");
        intent.putExtra("hintText", "请填写您的名字");
        intent.putExtra("type", ModifyInfoNewActivity.CODE_FIRST_NAME);
        intent.putExtra("content", firstNameText.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_FIRST_NAME);
    }

    /**
     * The returned number is parsed again in onActivityResult to refresh the birth date and sex.
     */
    @Event(R.id.idCardNumText)
    private void idCardNum(View view) {
        Intent intent = new Intent(this, ModifyInfoNewActivity.class);
        intent.putExtra("title", "身份证号");
        intent.putExtra("hintText", "请填写您的身份证号");
        intent.putExtra("type", ModifyInfoNewActivity.CODE_ID_CARD);
        intent.putExtra("content", idCardNumText.getText().toString());
        startActivityForResult(intent, ModifyInfoNewActivity.CODE_ID_CARD);
    }

    /**
     * Created in initViews. Its two button listeners are reassigned on every card tap.
     */
    GetPhotoPopup photoPicker = null;
    private String frontUrl;
    private String backUrl;
    /**
     * "1" marks the front side and "0" the reverse. uploadImage reads it when the upload response
     * arrives, to choose which URL and map to update.
     */
    private String currentSide;

    /**
     * Initialized at construction, before initViews, so bindIntentData can write into them.
     */
    private Map<String, Object> cardFrontImgMap = new HashMap<>();
    private Map<String, Object> cardBackImgMap = new HashMap<>();

    @Event(R.id.frontIdCard)
    private void frontIdCard(View view) {
        // Set before the popup opens, so the upload that follows this choice updates the front
        // map.
        currentSide = "1";
        photoPicker.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.dismiss();
                // createImageFile returns the File object even when createNewFile fails. The
                // second call and the null check only handle a null return.
                frontIdCardFile = createImageFile();
                if (frontIdCardFile == null)
                    frontIdCardFile = createImageFile();

                if (frontIdCardFile == null) {
                    ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "创建影像文件失败，请尝试从相册取图。");
                } else
                    takePhoto(frontIdCardFile, TAKE_PHOTO_LOSS_ADJUSTING_CARD);
            }

        });

        photoPicker.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.dismiss();
                pickImageFromGallery(CHOOSE_PHOTO_LOSS_ADJUSTING_CARD);
            }
        });

        // Shown anchored to the tapped view, with listeners that now target the front side.
        photoPicker.show(view);
    }

    @Event(R.id.reverseIdCard)
    private void reverseIdCard(View view) {
        // Same flow as frontIdCard, but it targets reverseIdCardFile, the back map, and request
        // codes 2 and 4.
        currentSide = "0";
        photoPicker.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.dismiss();
                reverseIdCardFile = createImageFile();
                if (reverseIdCardFile == null) reverseIdCardFile = createImageFile();

                if (reverseIdCardFile == null) {
                    ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "创建影像文件失败，请尝试从相册取图。");
                } else
                    takePhoto(reverseIdCardFile, TAKE_PHOTO_DRIVING_LICENCE);
            }
        });

        photoPicker.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker.dismiss();
                pickImageFromGallery(CHOOSE_PHOTO_DRIVING_LICENCE);
            }
        });

        photoPicker.show(view);
    }

    @Event(R.id.backText)
    private void back(View view) {
        finish();
    }

    /**
     * Routes the system back key through the same finish() as the on-screen back text, so no
     * result is set and the caller sees RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Creates an empty file named by the current time in milliseconds, e.g. "1500000000000.jpg",
     * in the app's external cache directory. Any file with that name is deleted first, and an
     * IOException is only printed.
     */
    private File createImageFile() {
        File file = new File(getExternalCacheDir(), String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Builds a URI the camera app can write to. It then requests the CAMERA permission and starts
     * the capture only if the permission is granted, with photoId as the request code.
     */
    private void takePhoto(final File file, final int photoId) {
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uriForFile = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".fileprovider", file);
        else uriForFile = Uri.fromFile(file);
        // Copied into a final local so the anonymous Observer can capture it.
        final Uri uriForFile1 = uriForFile;

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // RxPermissions emits true when the permission is granted; otherwise an
                        // alert names the camera permission.
                        if (aBoolean) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile1);
                            // EXTRA_OUTPUT makes the camera write the full image into the file, so
                            // onActivityResult reads the file instead of the returned Intent.
                            startActivityForResult(intent, photoId);
                        } else {
                            PermissionUtils.showPermissionAlert(ApproveNameEditActivity.this, "照相机");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "申请权限失败~");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Opens any app that returns an image content URI; the URI comes back in data.getData() under
     * photoId.
     */
    private void pickImageFromGallery(int photoId) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, photoId);
    }

    /**
     * Requests for photos and for text edits share one switch. For cancelled results, any non-OK
     * code for photos and also a null data Intent for text edits, nothing changes.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO_LOSS_ADJUSTING_CARD:
                if (resultCode == RESULT_OK) {
                    // The capture overwrote the file created in frontIdCard, so its path is shown
                    // and uploaded directly.
                    x.image().bind(frontIdCardImage, frontIdCardFile.getAbsolutePath());
                    frontIdCardPath = frontIdCardFile.getAbsolutePath();
                    uploadImage(new File(frontIdCardPath));
                }
                break;
            case TAKE_PHOTO_DRIVING_LICENCE:
                if (resultCode == RESULT_OK) {
                    x.image().bind(reverseIdCardImage, reverseIdCardFile.getAbsolutePath());
                    reverseIdCardPath = reverseIdCardFile.getAbsolutePath();
                    uploadImage(new File(reverseIdCardPath));
                }

                break;
            case CHOOSE_PHOTO_LOSS_ADJUSTING_CARD:
                if (resultCode == RESULT_OK) {
                    // From API 19 the gallery may return DocumentsContract URIs, which need
                    // resolveImagePath. Older versions return URIs that a direct _data query can
                    // resolve.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        frontIdCardPath = resolveImagePath(data, frontIdCardImage);
                    } else {
                        frontIdCardPath = resolveLegacyImagePath(data, frontIdCardImage);
                    }

                    // A URI that cannot be mapped to a file path gives null. Only a toast is shown
                    // and neither the file nor the upload state changes.
                    if (frontIdCardPath == null) {
                        ToastUtil.showDefaultToast(this, "获取图片失败，请重试");
                        break;
                    }
                    frontIdCardFile = new File(frontIdCardPath);
                    x.image().bind(frontIdCardImage, frontIdCardPath);
                    uploadImage(new File(frontIdCardPath));
                }

                break;
            case CHOOSE_PHOTO_DRIVING_LICENCE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        reverseIdCardPath = resolveImagePath(data, reverseIdCardImage);
                    } else {
                        reverseIdCardPath = resolveLegacyImagePath(data, reverseIdCardImage);
                    }

                    if (reverseIdCardPath == null) {
                        ToastUtil.showDefaultToast(this, "获取图片失败，请重试");
                        break;
                    }
                    reverseIdCardFile = new File(reverseIdCardPath);
                    x.image().bind(reverseIdCardImage, reverseIdCardPath);
                    uploadImage(new File(reverseIdCardPath));
                }

                break;
            case ModifyInfoNewActivity.CODE_LAST_NAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String name = data.getStringExtra("info");
                    // A missing or empty "info" extra clears the view.
                    name = TextUtils.isEmpty(name) ? "" : name;
                    lastNameText.setText(name);
                }

                break;
            case ModifyInfoNewActivity.CODE_FIRST_NAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String name = data.getStringExtra("info");
                    name = TextUtils.isEmpty(name) ? "" : name;
                    firstNameText.setText(name);
                }

                break;
            case ModifyInfoNewActivity.CODE_ID_CARD:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String idCard = data.getStringExtra("info");
                    idCard = TextUtils.isEmpty(idCard) ? "" : idCard;
                    idCardNumText.setText(idCard);

                    // Same parsing as in bindIntentData. A number of any other length updates only
                    // the ID text and keeps the previous birth date and sex.
                    if (idCard.length() == 18) {
                        dateOfBirthText.setText(idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14));
                        Date birthDate = new Date(Integer.valueOf(idCard.substring(6, 10)) - 1900, Integer.valueOf(idCard.substring(10, 12)) - 1, Integer.valueOf(idCard.substring(12, 14)));
                        birthDateMillis = birthDate.getTime();

                        if (Integer.parseInt(idCard.substring(16, 17)) % 2 == 0) {
                            sexText.setText("女");
                            sexCode = "1";
                        } else {
                            sexText.setText("男");
                            sexCode = "0";
                        }
                    }
                }

                break;
        }
    }

    /**
     * Maps a picked image URI to a file path by URI kind and returns null when no branch applies.
     * It also binds the path to imageView.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String resolveImagePath(Intent data, ImageView imageView) {
        String path = null;

        Uri uri = data.getData();
        // For a document URI the id follows the media or downloads provider rules. A document from
        // another provider leaves path null.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id looks like "image:42". The part after the colon is used as
                // the _ID of the external image table.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(contentUri, null);
                } catch (NumberFormatException e) {
                    // A non-numeric id leaves path null.
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的uri，则使用普通方式处理
            path = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的uri，直接获取图片路径即可
            path = uri.getPath();
        }

        // The caller binds the same path again, and a null path also reaches this call.
        x.image().bind(imageView, path);
        return path;
    }

    /**
     * Used before API 19, where the gallery URI can be queried directly for its _data column.
     */
    private String resolveLegacyImagePath(Intent data, ImageView imageView) {
        String path = null;
        Uri uri = data.getData();
        path = queryDataColumn(uri, null);
        x.image().bind(imageView, path);
        return path;
    }

    /**
     * Queries uri with an optional selection and closes the cursor before returning.
     */
    private String queryDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the _data column of the first row. The result is null if the query returns
                // no cursor, no rows or no _data column.
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    path = cursor.getString(dataIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Uploads one image and, on success, stores the returned URL for the side named by
     * currentSide. The progress dialog is hidden in both result branches.
     */
    private void uploadImage(File file) {
        showProgressDialog(this, "正在上传图片...");

        // Fixed option values sent with every upload, passed as strings.
        Map<String, Object> configuration = new HashMap<>();
        configuration.put("quality", "0");
        configuration.put("degree", "0");
        configuration.put("watermarkType", "0");

        // The server receives the local file name, e.g. "1500000000000.jpg" for a camera capture
        // or the original gallery file name.
        String fileName = file.getName();
        addSubscription(ApiRequest
                .upload(configuration, "fileCosService.uploadImageToCos", ImageResponseModel.class, fileName, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ImageResponseModel>>() {
                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if (result.success) {
                            // currentSide is read when the response arrives, not when the upload
                            // started.
                            if (currentSide.equals("1")) {
                                frontUrl = result.data.getUrl();

                                cardFrontImgMap.put("url", frontUrl);
                                cardFrontImgMap.put("thumbUrl", frontUrl);
                                cardFrontImgMap.put("uploadTime", uploadTime);
                                // The file name comes from the current file of that side, which
                                // onActivityResult set before calling this method.
                                cardFrontImgMap.put("fileName", frontIdCardFile.getName());
                                cardFrontImgMap.put("fileType", "jpg");
                                cardFrontImgMap.put("attachType", "04");
                            } else if (currentSide.equals("0")) {
                                backUrl = result.data.getUrl();

                                cardBackImgMap.put("url", backUrl);
                                cardBackImgMap.put("thumbUrl", backUrl);
                                cardBackImgMap.put("uploadTime", uploadTime);
                                cardBackImgMap.put("fileName", reverseIdCardFile.getName());
                                cardBackImgMap.put("fileType", "jpg");
                                cardBackImgMap.put("attachType", "05");
                            }


                            ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "上传成功");
                            ApproveNameEditActivity.this.hideProgressDialog();
                        } else {
                            // The server message is only logged; the user sees a generic upload
                            // failure toast.
                            LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                            ToastUtil.showDefaultToast(ApproveNameEditActivity.this, "上传图片失败");
                            ApproveNameEditActivity.this.hideProgressDialog();
                        }
                    }
                }));
    }
}

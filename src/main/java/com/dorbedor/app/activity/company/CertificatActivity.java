/*
 * Runs an identity-card verification screen: the user captures or picks a photo of each card side,
 * a remote OCR service reads the image, and the recognised details plus both image descriptors are
 * submitted for the current user. Tapping a card image records the side in idCardSide and opens a
 * popup offering the camera (after a permission request) or the gallery. Camera results arrive
 * with an image URL and go straight to recognition. Gallery picks are resolved to a file path,
 * uploaded, exchanged for a signed URL and then recognised. Recognition fills the text views and
 * the frontValid, backValid and idCardExpired flags, which validateInput checks before submitData
 * posts.
 */
package com.dorbedor.app.activity.company;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.joinservice.QualificationCertificationEditActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.model.IdCardModel;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.view.ocr.TakeOcrPicActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound to the view
 * with the given id; clicks are wired through the Event annotations rather than listeners set in
 * code.
 */
@ContentView(R.layout.activity_certification)
public class CertificatActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.iv_idcard_back)
    ImageView backImageView;
    /**
     * Shows the back side's validity text from recognition; validateInput treats it being empty as
     * "back side not recognised" and submitData sends its text as validDate.
     */
    @ViewInject(R.id.tv_validate_value)
    TextView validateValue;
    @ViewInject(R.id.iv_idcard_front)
    ImageView frontImageView;
    @ViewInject(R.id.tv_name_value)
    TextView nameText;
    @ViewInject(R.id.tv_sex_value)
    TextView sexText;
    @ViewInject(R.id.tv_birthday_value)
    TextView birthdayText;
    @ViewInject(R.id.tv_idcard_value)
    TextView idCardText;
    /**
     * Error label for the front side, shown when recognition rejects a front image.
     */
    @ViewInject(R.id.text_illegal)
    TextView illegalText;
    /**
     * Despite its name, this label carries back-side messages: an unrecognised back image or an
     * expired validity period.
     */
    @ViewInject(R.id.text_front_error)
    TextView frontErrorText;


    private GetPhotoPopup photoPopup;

    /**
     * Request codes that onActivityResult switches on: 1 for the OCR camera screen, 2 for the
     * system image picker.
     */
    public static final int TAKE_PHOTO_IDCARD = 1;
    public static final int SELECT_PHOTO_IDCARD = 2;
    /**
     * Filesystem path resolved from the last gallery pick; null when the picked URI could not be
     * mapped to a path.
     */
    private String selectedImagePath;
    private CosClientManager cosClientManager;
    private String name;
    private String pin;
    private String birthday;
    /**
     * Set once in initData and written as uploadTime into both image maps, so every image records
     * the time the screen opened, not the time it was captured.
     */
    private long startTime;
    /**
     * Last URL for each side, taken from the camera result or the signed upload URL; validateInput
     * requires both to be non-empty.
     */
    private String frontImageUrl;
    private String backImageUrl;
    /**
     * Set only by back-side recognition; a date that cannot be parsed leaves it false.
     */
    private boolean idCardExpired = false;
    /**
     * Set to "0" by the front image view and "1" by the back one. Every later callback (photo
     * result, upload, signing, recognition) files its result under whichever side was tapped last,
     * so only one capture should be in flight at a time.
     */
    private String idCardSide;
    /**
     * Local files for each side; only their names are used, as the fileName entry of the matching
     * image map.
     */
    private File frontFile;
    private File backFile;


    /**
     * Descriptors sent as cardFrontImg and cardBackImg, with the keys url, thumbUrl, uploadTime,
     * fileName, fileType and attachType ("04" front, "05" back); each new capture overwrites the
     * same keys.
     */
    private Map<String, Object> frontImageMap = new HashMap<>();
    private Map<String, Object> backImageMap = new HashMap<>();
    /**
     * True only after the OCR service returned errorcode "0" for that side; a later rejected image
     * for the same side sets it back to false.
     */
    private boolean frontValid = false;
    private boolean backValid = false;
    /**
     * Submitted sex code: empty until a front image is recognised, then "0" or "1".
     */
    private String sex = "";

    @Override
    protected void initView() {

    }

    /**
     * Sets the title, creates the COS client and stamps startTime; startTime is reused as the
     * upload time for every image taken on this screen.
     */
    @Override
    protected void initData() {
        titleText.setText(getResources().getString(R.string.approveName));
        cosClientManager = new CosClientManager(getApplicationContext());
        startTime = System.currentTimeMillis();
    }

    /**
     * Cancel closes any LoginActivity through the application object, then starts a fresh one and
     * finishes this screen, so leaving verification always lands on a new login page.
     */
    @Event(R.id.cancelText)
    private void back(View view) {
        DorbedorApplication.getInstance().killAppointActivity(LoginActivity.class);
        startActivity(new Intent(CertificatActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Same route as cancel for the hardware back key; it still returns false, so the key event is
     * reported as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DorbedorApplication.getInstance().killAppointActivity(LoginActivity.class);
            startActivity(new Intent(CertificatActivity.this, LoginActivity.class));
            finish();
        }
        return false;
    }

    @Event(R.id.iv_idcard_front)
    private void frontImage(View view) {
        // The side is stored in the field, not only passed along, because onActivityResult and the
        // network callbacks later read it to decide which side a result belongs to.
        idCardSide = "0";
        showImageSourceDialog(idCardSide, view);
    }

    @Event(R.id.iv_idcard_back)
    private void backImage(View view) {
        idCardSide = "1";
        showImageSourceDialog(idCardSide, view);
    }

    /**
     * A new popup is built on each tap; the camera choice requests permission first, while the
     * album choice opens the picker directly.
     */
    private void showImageSourceDialog(final String side, View anchor) {
        photoPopup = new GetPhotoPopup(CertificatActivity.this);
        photoPopup.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopup.dismiss();
                RxPermissions rxPermissions = new RxPermissions(CertificatActivity.this); // where this is an Activity instance
                // The untyped Observer receives each permission result as an Object; onNext casts
                // it to Boolean, true meaning the camera was granted.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        grantCameraPermission((Boolean) aBoolean);
                    }

                    // The OCR camera screen is told which side to frame through the "type" extra:
                    // "4" for the front and "5" for the back.
                    public void grantCameraPermission(Boolean isGranted) {
                        if (isGranted) {
                            Intent intent = new Intent(CertificatActivity.this, TakeOcrPicActivity.class);
                            if (side.equals("0")) {
                                intent.putExtra("type", "4");
                            } else if (side.equals("1")) {
                                intent.putExtra("type", "5");
                            }
                            startActivityForResult(intent, TAKE_PHOTO_IDCARD);
                        } else {
                            // On refusal, a permission alert naming the camera is shown and
                            // nothing is launched.
                            PermissionUtils.showPermissionAlert(CertificatActivity.this, "照相机");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }


                });

            }
        });

        // The album choice starts the system picker with request code 2, whose result comes back
        // to onActivityResult.
        photoPopup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoPopup.dismiss();
                pickImageFromGallery(SELECT_PHOTO_IDCARD);
            }
        });
        photoPopup.show(anchor);

    }

    /**
     * Dispatches by request code: camera results already carry a usable image URL and go straight
     * to recognition, while gallery results must be resolved, uploaded and signed first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The camera screen returns the image URL in the "data" extra and a local path in
            // "filepath"; nothing happens unless "data" is non-empty, and the file is only
            // replaced when "filepath" is non-empty.
            case TAKE_PHOTO_IDCARD:
                if (idCardSide.equals("0")) {
                    if (data != null) {
                        if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                            if (!TextUtils.isEmpty(data.getStringExtra("filepath"))) {
                                frontFile = new File(data.getStringExtra("filepath"));
                            }

                            // Glide shows the returned image in the front slot and falls back to
                            // the blank front card drawable if loading fails.
                            Glide.with(this)
                                    .load(data.getStringExtra("data"))
                                    .apply(new RequestOptions()
                                            .error(R.drawable.bg_idcard_front))
                                    .into(frontImageView);
                            if (idCardSide.equals("0")) {
                                frontImageUrl = data.getStringExtra("data");
                                // The URL is stored as both url and thumbUrl, since no separate
                                // thumbnail is produced.
                                frontImageMap.put("url", frontImageUrl);
                                frontImageMap.put("thumbUrl", frontImageUrl);
                                frontImageMap.put("uploadTime", startTime);
                                frontImageMap.put("fileName", frontFile.getName());
                                frontImageMap.put("fileType", "jpg");
                                frontImageMap.put("attachType", "04");
                            } else if (idCardSide.equals("1")) {
                                backImageUrl = data.getStringExtra("data");
                                backImageMap.put("url", backImageUrl);
                                backImageMap.put("thumbUrl", backImageUrl);
                                backImageMap.put("uploadTime", startTime);
                                backImageMap.put("fileName", backFile.getName());
                                backImageMap.put("fileType", "jpg");
                                backImageMap.put("attachType", "05");
                            }
                            // Recognition runs on the same URL; it reads idCardSide again, so the
                            // side must not change before it responds.
                            recognizeIdCard(data.getStringExtra("data"));

                        }


                    }
                } else {
                    // Back-side branch: it mirrors the front branch but fills backFile, the back
                    // image view and backImageMap with attachType "05".
                    if (idCardSide.equals("1")) {
                        if (data != null) {
                            if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                                if (!TextUtils.isEmpty(data.getStringExtra("filepath"))) {
                                    backFile = new File(data.getStringExtra("filepath"));
                                }

                                Glide.with(this)
                                        .load(data.getStringExtra("data"))
                                        .apply(new RequestOptions()
                                                .error(R.drawable.bg_idcard_back))
                                        .into(backImageView);

                                if (idCardSide.equals("0")) {
                                    frontImageUrl = data.getStringExtra("data");
                                    frontImageMap.put("url", frontImageUrl);
                                    frontImageMap.put("thumbUrl", frontImageUrl);
                                    frontImageMap.put("uploadTime", startTime);
                                    frontImageMap.put("fileName", frontFile.getName());
                                    frontImageMap.put("fileType", "jpg");
                                    frontImageMap.put("attachType", "04");
                                } else if (idCardSide.equals("1")) {
                                    backImageUrl = data.getStringExtra("data");
                                    backImageMap.put("url", backImageUrl);
                                    backImageMap.put("thumbUrl", backImageUrl);
                                    backImageMap.put("uploadTime", startTime);
                                    backImageMap.put("fileName", backFile.getName());
                                    backImageMap.put("fileType", "jpg");
                                    backImageMap.put("attachType", "05");
                                }
                                recognizeIdCard(data.getStringExtra("data"));

                            }

                        }

                    }
                }


                break;
            // A cancelled or failed pick (any result other than RESULT_OK) leaves the images, maps
            // and flags unchanged.
            case SELECT_PHOTO_IDCARD:
                if (resultCode == Activity.RESULT_OK) {
                    // API 19 and above may return document URIs that need DocumentsContract
                    // handling; older versions return URIs that can be queried directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        selectedImagePath = getImagePathFromIntent(data);
                    } else {
                        selectedImagePath = getImagePathBelowKitKat(data);
                    }
                    if (selectedImagePath == null) {
                        ToastUtil.showDefaultToast(CertificatActivity.this, "获取图片失败,请重新选择~");
                        break;
                    }
                    if (idCardSide.equals("0")) {
                        Glide.with(CertificatActivity.this)
                                .load(selectedImagePath)
                                .apply(new RequestOptions()
                                        .error(R.drawable.bg_idcard_front))
                                .into(frontImageView);
                        // getImagePathFromIntent returns null for an unrecognised authority or
                        // scheme; that case has already left above.
                        frontFile = new File(selectedImagePath);
                    } else if (idCardSide.equals("1")) {
                        Glide.with(CertificatActivity.this)
                                .load(selectedImagePath)
                                .apply(new RequestOptions()
                                        .error(R.drawable.bg_idcard_back))
                                .into(backImageView);
                        backFile = new File(selectedImagePath);
                    }
                    // Upload starts the chain upload → signImageUrl → recognizeIdCard; the
                    // progress dialog opened here stays up until signing finishes or the upload
                    // fails.
                    uploadImage(new File(selectedImagePath));
                }
                break;
        }
    }

    /**
     * Sends the image URL and current side ("0" or "1" as cardType) to the OCR service, then
     * updates either the identity fields (front) or the validity date and expiry state (back).
     */
    private void recognizeIdCard(String imageUrl) {
        showProgressDialog(this, "正在识别中...");
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("imageUrl", imageUrl);
        requestBody.put("cardType", idCardSide);
        // The request runs on the IO scheduler and the callback on the main thread, so the views
        // can be updated directly; the subscription is registered through addSubscription.
        addSubscription(ApiRequest.requestMapped(requestBody,
                "ocrApiService.idCardOcr",
                IdCardModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<IdCardModel>>() {
                    @Override
                    public void call(Result<IdCardModel> result) {
                        hideProgressDialog();
                        // Three outcomes: request failed (toast the message, flags untouched),
                        // recognised with errorcode "0", or rejected for the current side.
                        if (result.success) {
                            if (result.data.getErrorcode().equals("0")) {
                                if (idCardSide.equals("1")) {
                                    backValid = true;
                                    frontErrorText.setVisibility(View.GONE);
                                    // Today's date for the expiry check; Calendar.MONTH counts
                                    // from 0, hence the +1 to match the 1-based month on the card.
                                    Calendar calendar = Calendar.getInstance();
                                    int year = calendar.get(Calendar.YEAR);//年
                                    int month = calendar.get(Calendar.MONTH) + 1;//月
                                    int day = calendar.get(Calendar.DATE);//日

                                    try {
                                        // the part after "-" is the end of the validity period, split into year, month and day
                                        String[] expiredDate = result.data.getValid_date().split("-");
                                        // The dot is escaped because split takes a regular
                                        // expression; an unescaped "." would match every character
                                        // and leave no parts.
                                        String[] date = expiredDate[1].split("\\.");
                                        // Compares year, then month, then day. Example: today
                                        // 2024-05-10 against an end date "2024.05.09" gives equal
                                        // year, equal month, and 10 > 9, so the card is expired;
                                        // an end date of "2024.05.10" counts as still valid.
                                        if (year > Integer.parseInt(date[0])) {
                                            idCardExpired = true;
                                            frontErrorText.setText("身份证已过期，请更换新的身份证");
                                            frontErrorText.setVisibility(View.VISIBLE);
                                        } else if (year == Integer.parseInt(date[0])) {
                                            if (month > Integer.parseInt(date[1])) {
                                                idCardExpired = true;
                                                frontErrorText.setText("身份证已过期，请更换新的身份证");
                                                frontErrorText.setVisibility(View.VISIBLE);
                                            } else if (month == Integer.parseInt(date[1])) {
                                                if (day > Integer.parseInt(date[2])) {
                                                    idCardExpired = true;
                                                    frontErrorText.setText("身份证已过期，请更换新的身份证");
                                                    frontErrorText.setVisibility(View.VISIBLE);
                                                } else if (day == Integer.parseInt(date[2])) {
                                                    idCardExpired = false;
                                                    frontErrorText.setVisibility(View.GONE);
                                                } else {
                                                    idCardExpired = false;
                                                    frontErrorText.setVisibility(View.GONE);
                                                }
                                            } else {
                                                idCardExpired = false;
                                                frontErrorText.setVisibility(View.GONE);
                                            }
                                        } else {
                                            idCardExpired = false;
                                            frontErrorText.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showDefaultToast(CertificatActivity.this, "检验出错");
                                        idCardExpired = false;
                                    }
                                    // The raw validity text is shown even when the card is expired
                                    // or the date could not be parsed, so validateInput's empty
                                    // check passes and idCardExpired decides.
                                    validateValue.setText(result.data.getValid_date());
                                } else if (idCardSide.equals("0")) {
                                    frontValid = true;
                                    illegalText.setVisibility(View.GONE);
                                    // Front recognition fills the views that validateInput later
                                    // reads back for the name, the ID number and the birthday.
                                    nameText.setText(result.data.getName());
                                    sexText.setText(result.data.getSex());
                                    // The recognised sex text is mapped to the submitted code: the
                                    // one literal value gives "0", and every other value,
                                    // including an unexpected one, gives "1".
                                    if (result.data.getSex().equals("男")) {
                                        sex = "0";
                                    } else {
                                        sex = "1";
                                    }
                                    birthdayText.setText(result.data.getBirth());
                                    idCardText.setText(result.data.getId());
                                }
                            } else {
                                if (idCardSide.equals("1")) {
                                    backValid = false;
                                    frontErrorText.setVisibility(View.VISIBLE);
                                    frontErrorText.setText("不是合法的身份证反面照");
                                    ToastUtil.showDefaultToast(CertificatActivity.this, "不是合法的身份证反面照,请重新上传~");
                                } else {
                                    frontValid = false;
                                    illegalText.setVisibility(View.VISIBLE);
                                    illegalText.setText("不是合法的身份证正面照");
                                    ToastUtil.showDefaultToast(CertificatActivity.this, "不是合法的身份证正面照,请重新上传~");
                                }
                            }
                        } else {
                            ToastUtil.showDefaultToast(CertificatActivity.this, result.message);
                        }
                    }
                }));
    }

    /**
     * ACTION_GET_CONTENT with an image MIME type lets any installed picker answer; the chosen URI
     * comes back through onActivityResult with the given request code.
     */
    private void pickImageFromGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Maps a picked URI to a filesystem path, returning null when no branch matches or the query
     * finds no data column.
     */
    @TargetApi(19)
    private String getImagePathFromIntent(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);

            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids have the form "type:number", e.g. "image:42", which becomes
                // the selection "_id=42" against the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;

                imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A download document id is either a "raw:" path, a numeric id, or another form
                // that is queried through the document URI itself.
                if (docId.startsWith("raw:")) {
                    imagePath = docId.substring(4);
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));

                        imagePath = queryDataColumn(contentUri, null);
                    } catch (NumberFormatException e) {
                        imagePath = queryDataColumn(uri, null);
                    }
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        return imagePath;
    }

    /**
     * Below API 19 the picker's URI is queried directly, with no document handling.
     */
    private String getImagePathBelowKitKat(Intent data) {
        return queryDataColumn(data.getData(), null);
    }

    /**
     * Reads the MediaStore DATA column from the first row; returns null when the query returns no
     * cursor, the cursor is empty, or the column is absent, and closes the cursor whenever one was
     * returned.
     */
    private String queryDataColumn(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        String path = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Uploads the file to the COS upload service and, on success, passes the returned URL on for
     * signing.
     */
    private void uploadImage(File imageFile) {
        showProgressDialog(this, "正在上传图片...");
        Map<String, Object> body = new HashMap<>();
        // Fixed upload options sent with every image, each set to "0".
        body.put("quality", "0");
        body.put("degree", "0");
        body.put("watermarkType", "0");
        addSubscription(ApiRequest.upload(body,
                "fileCosService.uploadImageToCos",
                ImageResponseModel.class, imageFile.getName(), imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ImageResponseModel>>() {
                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if (result.success) {
                            signImageUrl(result.data.getUrl());
                        } else {
                            LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                            ToastUtil.showDefaultToast(CertificatActivity.this, result.message);
                            // The dialog is hidden only on failure; on success signImageUrl hides
                            // it once signing answers.
                            hideProgressDialog();
                        }
                    }
                }));
    }

    /**
     * Submission runs only when validateInput passes, which also fills the name, pin and birthday
     * fields used below.
     */
    @Event(R.id.submitText)
    private void submitData(View view) {
        if (!validateInput()) {
            return;
        }

        showProgressDialog(this, "正在提交...");
        Map<String, Object> body = new HashMap<>();
        // The user id comes from the app-wide AppConfig, so this screen assumes a user is already
        // known.
        body.put("userId", AppConfig.userId);
        body.put("lastName", name);
        body.put("sex", sex);
        // The ID number is read again from the view rather than from the pin field, which holds
        // the same text trimmed.
        body.put("pin", idCardText.getText().toString());
        // Recognised birthdays may use slashes; they are rewritten with dashes, e.g. "1990/01/02"
        // becomes "1990-01-02".
        body.put("birthday", birthdayText.getText().toString().replaceAll("/", "-"));
        body.put("cardFrontImg", frontImageMap);
        body.put("cardBackImg", backImageMap);
        body.put("validDate", validateValue.getText().toString());
        addSubscription(ApiRequest.requestMapped(body,
                "userService_pc.submitUserIndividualInfo",
                Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<Object>>() {
                    @Override
                    public void call(Result<Object> submitResult) {
                        // On success the user moves on to the qualification edit screen with type
                        // "0" and this screen closes; on failure the server message is shown and
                        // the user can retry.
                        if (submitResult.success) {
                            ToastUtil.showDefaultToast(CertificatActivity.this, "提交成功");
                            startActivity(new Intent(CertificatActivity.this, QualificationCertificationEditActivity.class).putExtra("type", "0"));
                            finish();
                        } else {
                            ToastUtil.showDefaultToast(CertificatActivity.this, submitResult.message);
                        }
                        hideProgressDialog();
                    }
                }));
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops: back validity
     * text, name, ID number, birthday, expiry, front flag, back flag, then both image URLs.
     */
    private Boolean validateInput() {
        name = nameText.getText().toString().trim();
        pin = idCardText.getText().toString().trim();
        birthday = birthdayText.getText().toString().trim();

        if (TextUtils.isEmpty(validateValue.getText().toString())) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请上传合法的反面身份证识别");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请上传合法的正面身份证识别");
            return false;
        }

        if (TextUtils.isEmpty(pin)) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请上传合法的正面身份证识别");
            return false;
        }


        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "身份证号输入有误！");
            return false;
        }

        if (idCardExpired) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "身份证已过期~");
            return false;
        }

        if (!frontValid) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请上传合法的正面身份证识别");
            return false;
        }
        if (!backValid) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请上传合法的反面身份证识别");
            return false;
        }

        if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
            ToastUtil.showDefaultToast(CertificatActivity.this, "请先上传身份证照片！");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Exchanges an uploaded image URL for a signed link, stores it in the current side's map, and
     * sends the signed link to recognition.
     */
    private void signImageUrl(final String originUrl) {
        String url = ServerConfig.baseUrl + "cosSign/replaceLink.jhtml";
        Map<String , Object> body = new HashMap<>();
        body.put("imgUrl", originUrl);

        // Unlike the mapped service calls, this posts a JSON body straight to a full URL built
        // from ServerConfig.baseUrl, and the result's data is read as a plain string.
        addSubscription(ApiRequest.requestRaw(url, JsonUtils2.toJson(body)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result>() {
            @Override
            public void call(Result signResult) {
                hideProgressDialog();
                String url = (String) signResult.data;
                // Null, the strings "null" and "NULL", and the empty string all count as a failed
                // signing; the image is then neither stored nor recognised.
                if (url == null || url.equals("null") || url.equals("NULL") || url.equals("")) {
                    ToastUtil.showDefaultToast(CertificatActivity.this, "获取图片签名失败,请重新尝试~");
                } else {
                    // The signed link becomes the side's url and thumbUrl; the file name comes
                    // from the file set when the gallery pick was handled.
                    if (idCardSide.equals("0")) {
                        frontImageUrl = url;
                        frontImageMap.put("url", frontImageUrl);
                        frontImageMap.put("thumbUrl", frontImageUrl);
                        frontImageMap.put("uploadTime", startTime);
                        frontImageMap.put("fileName", frontFile.getName());
                        frontImageMap.put("fileType", "jpg");
                        frontImageMap.put("attachType", "04");
                    } else if (idCardSide.equals("1")) {
                        backImageUrl = url;
                        backImageMap.put("url", backImageUrl);
                        backImageMap.put("thumbUrl", backImageUrl);
                        backImageMap.put("uploadTime", startTime);
                        backImageMap.put("fileName", backFile.getName());
                        backImageMap.put("fileType", "jpg");
                        backImageMap.put("attachType", "05");
                    }
                    // Recognition gets the signed link, not the raw upload URL, and opens its own
                    // progress dialog now that this one is closed.
                    recognizeIdCard(url);
                }
            }
        }));
    }
}

/*
 * Lets a user view and edit a qualification certification record and send it to the server. The
 * record holds card numbers, education, work experience, work years, service area, practice record
 * details and two card photos. initViews reads the "type" extra to set the starting auditState,
 * whether fields start editable and the confirm button label, then loadQualification fills the
 * fields from userService_pc.getCtAptitude. Most field editors launch another activity with
 * startActivityForResult, and onActivityResult routes each result back into its field and view by
 * request code. Photos are uploaded as soon as they are picked, and the returned keys collect in
 * attachList; submitQualification then validates the form, copies the fields into submitParams and
 * calls the update or submit method.
 */
package com.dorbedor.app.activity.joinservice;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.login.LoginActivity;
import com.dorbedor.app.activity.search.SearchCorporateActivity;
import com.dorbedor.app.adapter.AreaListAdapter;
import com.dorbedor.app.callback.ResultCallback;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.popup.SelectAddressPopup;
import com.dorbedor.app.model.AreaModel;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.model.WorkExpModel;
import com.dorbedor.app.model.request.SysAttachInfo;
import com.dorbedor.app.model.response.QualificationInfosReponseModel;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.view.WorkYearPicker;
import com.dorbedor.app.webview.WebActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

@ContentView(R.layout.qualification_certification_new)
public class QualificationCertificationEditActivity extends BaseFragmentActivity {

    @ViewInject(R.id.titleText)
    TextView titleText;

    @ViewInject(R.id.backText)
    TextView backText;

    @ViewInject(R.id.lossAdjustingCardText)
    TextView lossAdjustingCardText;

    @ViewInject(R.id.lossAdjustingCardImage)
    ImageView lossAdjustingCardImage;

    @ViewInject(R.id.drivingLicenceText)
    TextView drivingLicenceText;

    @ViewInject(R.id.drivingLicenceImage)
    ImageView drivingLicenceImage;

    @ViewInject(R.id.educationBackgroundText)
    TextView educationBackgroundText;

    @ViewInject(R.id.workExpNumText)
    TextView workExpNumText;

    @ViewInject(R.id.workAreaText)
    TextView workAreaText;

    @ViewInject(R.id.joinAgreementCheck)
    CheckBox joinAgreementCheck;

    @ViewInject(R.id.qualification_success_item)
    RelativeLayout qualificationSuccessItem;

    @ViewInject(R.id.qualification_success_createTime)
    TextView qualificationSuccessCreateTime;

    @ViewInject(R.id.qualification_success_updateTime)
    TextView qualificationSuccessUpdateTime;

    @ViewInject(R.id.workAreaLayout)
    View workAreaLayout;

    @ViewInject(R.id.ll_checkbox_ment)
    LinearLayout checkboxMentLayout;

    @ViewInject(R.id.companynameText)
    TextView companyNameText;

    @ViewInject(R.id.tv_confim)
    TextView confirmText;
    @ViewInject(R.id.tv_workage)      //工作年限
    TextView workAgeText;

    @ViewInject(R.id.tv_zhiyebeian)
    TextView zhiyeBeianText;           //执业备案

    @ViewInject(R.id.tv_beiandanwei)
    TextView beianDanweiText;   //备案单位

    @ViewInject(R.id.tv_service_area)
    TextView serviceAreaText;

    /**
     * One popup serves both photo buttons; each button reassigns the popup's camera and album
     * listeners before showing it, so the button pressed last decides which request codes the next
     * capture uses.
     */
    GetPhotoPopup photoChooser;

    /**
     * Request codes for camera and gallery results. onActivityResult uses these, the three codes
     * below and ModifyInfoNewActivity's codes as switch labels, so all of them must be distinct
     * constants or the switch will not compile.
     */
    public static final int TAKE_PHOTO_LOSS_ADJUSTING_CARD = 1;
    public static final int TAKE_PHOTO_DRIVING_LICENCE = 2;
    public static final int CHOOSE_PHOTO_LOSS_ADJUSTING_CARD = 3;
    public static final int CHOOSE_PHOTO_DRIVING_LICENCE = 4;
    /**
     * Target file handed to the camera, and later the file whose name is stored in the uploaded
     * attachment entry.
     */
    private File lossAdjustingCardPhotoFile;  //公估证拍照的原片
    private String lossAdjustingCardPath;
    private File drivingLicencePhotoFile;   //驾驶证拍照的原片
    private String drivingLicencePath;
    /**
     * Request codes for the work experience and education pickers, matched in onActivityResult.
     */
    private final int workExpRequestCode = 101;
    private final int educationRequestCode = 102;
    /**
     * Zero means no education chosen, which validateForm rejects; otherwise it is the numeric code
     * loaded from the server or the "position" returned by the education picker.
     */
    int educationLevel = 0;
    public final int CODE_COMPANY = 103;
    /**
     * Filled only by validateForm once every check passes, and sent as the "ctAptitude" part of
     * the submit payload.
     */
    private Map<String, Object> submitParams = new HashMap<>();
    /**
     * Shared with WorkExpNewActivity: it is passed out when that screen opens and replaced by the
     * list it returns.
     */
    private ArrayList<WorkExpModel> workExpList = new ArrayList<>();
    /**
     * Gets one entry appended after each successful photo upload; the whole list is sent with the
     * submit.
     */
    private List<SysAttachInfo> attachList = new ArrayList<>();
    /**
     * All three area codes must be non-empty for validateForm to pass; they come from the loaded
     * record or the area popup.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    /**
     * Start as empty strings but can be set to null from the server record, which validateForm
     * turns back into "" before trimming.
     */
    private String lossCardNo = "";
    private String drivingNo = "";
    private String lossAdjustingCardUrl = "";
    private String drivingLicenceUrl = "";
    /**
     * "1" while the loss adjusting card chooser is active, "0" for the driving licence;
     * uploadImage reads it when its result arrives to decide which attachment to build.
     */
    private String photoType = "";
    /**
     * Starts from the "type" extra and is overwritten by the loaded record's state; it selects the
     * submit method and the back-button behaviour.
     */
    private String auditState;
    private CosClientManager dataCache;
    /**
     * False for types "1" to "3" until the confirm button is pressed once; the editor handlers
     * below return early while it is false.
     */
    private boolean editable = false; //编辑状态
    private WorkYearPicker workAgePicker;;//工作年限选择工作年限
    /**
     * Sent as an int in submitParams; it stays zero until a year is picked.
     */
    private int workYear;//工作年限
    private String companyId = "";//公司id
    private String practiceRecordNumber = "";//执业备案号
    private String recordingCompany = "";//备案单位
    /**
     * Set once the server returns a record; with auditState "0" it switches the submit call to the
     * update method.
     */
    private boolean hasCtAptitude = false;//是否已有资质信息

    @Override
    protected void initViews() {
        super.initViews();
        dataCache = new CosClientManager(getApplicationContext());
        backText.setText("");
        titleText.setText("资质认证");
        // "0" opens with fields editable and the button reading 确定; "1", "2" and "3" open
        // read-only with 编辑 and wait for a tap before unlocking. "2" also hides the agreement row.
        // Each of these cases loads the saved record.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                auditState = "0";
                editable = true;
                confirmText.setText("确定");
                loadQualification();
                break;
            case "1":
                auditState = "1";
                confirmText.setText("编辑");
                loadQualification();
                break;
            case "2":
                auditState = "2";
                confirmText.setText("编辑");
                checkboxMentLayout.setVisibility(View.GONE);
                loadQualification();
                break;
            case "3":
                auditState = "3";
                confirmText.setText("编辑");
                loadQualification();
                break;
        }

        // Built once here; its listeners are replaced each time a photo button is pressed.
        photoChooser = new GetPhotoPopup(this);

        //选择工作年限
        workAgePicker = new WorkYearPicker(this);
        workAgePicker.setOnCancelListener(new WorkYearPicker.OnCancelListener() {
            @Override
            public void onCancel() {
                workAgePicker.dismiss();
            }
        });
        // The chosen year is kept in workYear for validateForm and shown as plain digits, for
        // example 5 becomes "5".
        workAgePicker.setOnYearSelectedListener(new WorkYearPicker.OnYearSelectedListener() {
            @Override
            public void onYearSelected(int year) {
                workYear = year;
                workAgeText.setText(workYear + "");
                workAgePicker.dismiss();
            }
        });
    }

    private void loadQualification() {
        Map<String, Object> params = new HashMap<>();
        // userId is sent as a Long here but as a String in validateForm. newUserId must be all
        // digits or Long.valueOf throws.
        params.put("userId", Long.valueOf(AppConfig.newUserId));
        // The request runs on the io scheduler and its callback on the main thread, so the views
        // can be updated directly; the subscription is handed to addSubscription.
        addSubscription(ApiRequest.requestMapped(params, "userService_pc.getCtAptitude", QualificationInfosReponseModel.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<QualificationInfosReponseModel>>() {
            @Override
            public void call(Result<QualificationInfosReponseModel> result) {
                QualificationInfosReponseModel.CtAptitudeEntity ctAptitude;
                if (result.success) {
                    QualificationInfosReponseModel data = result.data;
                    ctAptitude = data.ctAptitude;
                    // No record leaves hasCtAptitude false, so a type "0" submit will call
                    // submitCtAptitude instead of updating.
                    if (data.ctAptitude == null) {
                        hasCtAptitude = false;
                    } else {
                        hasCtAptitude = true;
                        List<QualificationInfosReponseModel.AttachListEntity> attachList = data.attachList;
                        // Server experiences are appended to whatever the list already holds
                        // rather than replacing it.
                        workExpList.addAll(data.workExpList);
                        showAptitude(ctAptitude, attachList);
                    }
                } else {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, result.message);
                }
            }
        }));
    }

    private void showAptitude(QualificationInfosReponseModel.CtAptitudeEntity ctAptitude, List<QualificationInfosReponseModel.AttachListEntity> attachList) {
        // The server's state replaces the one taken from the intent, so later submit and
        // back-button choices follow the stored record.
        auditState = ctAptitude.auditState;
        // State "2" shows the created and approved dates and disables the area row so the service
        // area cannot be changed.
        if (auditState.equals("2")) {
            qualificationSuccessItem.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ctAptitude.createdDate)) {
                // Keeps only the first ten characters of each timestamp; the value must have at
                // least ten or substring throws.
                qualificationSuccessCreateTime.setText("上传时间：" + ctAptitude.createdDate.substring(0, 10));
            }
            if (!TextUtils.isEmpty(ctAptitude.updatedDate)) {
                qualificationSuccessUpdateTime.setText("通过时间：" + ctAptitude.updatedDate.substring(0, 10));
            }
            workAreaLayout.setEnabled(false);
            serviceAreaText.setVisibility(View.GONE);
        }
        // Each number goes both to its text view and to the field validateForm reads, so
        // submitting without edits resends the stored values.
        lossAdjustingCardText.setText(ctAptitude.lossCard);
        lossCardNo = ctAptitude.lossCard;
        drivingLicenceText.setText(ctAptitude.drivingNo);
        drivingNo = ctAptitude.drivingNo;
        showEducation(ctAptitude.education);
        // An empty code gives 0, which validateForm treats as unselected; "6" parses to 6 and
        // showEducation shows the sixth label.
        if (!ctAptitude.education.equals("")) {
            educationLevel = Integer.valueOf(ctAptitude.education);
        } else {
            educationLevel = 0;
        }
        // Each loaded experience is marked with isEditable "0" before the list is handed to
        // WorkExpNewActivity.
        if (workExpList != null && workExpList.size() > 0) {
            workExpNumText.setText(String.valueOf(workExpList.size()));
            for (WorkExpModel model: workExpList) {
                model.isEditable = "0";
            }
        }
        // The display text joins the three names with no separator, while the codes are kept
        // separately for submission.
        workAreaText.setText(ctAptitude.provName + ctAptitude.cityName + ctAptitude.areaName);
        provinceCode = ctAptitude.provCode;
        cityCode = ctAptitude.cityCode;
        areaCode = ctAptitude.areaCode;
        // Attachment type "01" fills the loss adjusting card image and "03" the driving licence
        // image; entries with any other or an empty type are ignored.
        for (QualificationInfosReponseModel.AttachListEntity photoEntity : attachList) {
            if (!TextUtils.isEmpty(photoEntity.attachType)) {
                if (photoEntity.attachType.equals("01")) { //公估证照片
                    if (photoEntity.url == null) continue;
                    // The stored key is URL-encoded and appended to the read endpoint. The request
                    // carries AppConfig.cookie as its Cookie header, so loading these images
                    // depends on that cookie being set.
                    String url = ServerConfig.readFileByKeyUrl + URLEncoder.encode(photoEntity.url);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.takephoto_loading);
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .addHeader("Cookie", AppConfig.cookie)
                            .build());
                    Glide.with(this).load(glideUrl).apply(options).into(lossAdjustingCardImage);
                    // The raw stored key is kept, not the encoded read URL built above.
                    lossAdjustingCardUrl = photoEntity.url;
                } else if (photoEntity.attachType.equals("03")) { //驾驶证照片
                    String url = ServerConfig.readFileByKeyUrl + URLEncoder.encode(photoEntity.url);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.takephoto_loading);
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .addHeader("Cookie", AppConfig.cookie)
                            .build());
                    Glide.with(this).load(glideUrl).apply(options).into(drivingLicenceImage);
                    drivingLicenceUrl = photoEntity.url;
                }
            }
        }
        //工作年限
        workAgeText.setText(ctAptitude.workYear+"");
        //执业备案号
        zhiyeBeianText.setText(ctAptitude.practiceRecordNumber);
        //备案单位
        beianDanweiText.setText(ctAptitude.recordingCompany);
    }

    /**
     * Maps codes "1" to "8" to their labels in rising order; any other value leaves the text view
     * unchanged.
     */
    private void showEducation(String education) {
        switch (education) {
            case "1":
                educationBackgroundText.setText("小学");
                break;
            case "2":
                educationBackgroundText.setText("初中");
                break;
            case "3":
                educationBackgroundText.setText("高中");
                break;
            case "4":
                educationBackgroundText.setText("中专");
                break;
            case "5":
                educationBackgroundText.setText("大专");
                break;
            case "6":
                educationBackgroundText.setText("本科");
                break;
            case "7":
                educationBackgroundText.setText("研究生");
                break;
            case "8":
                educationBackgroundText.setText("博士");
                break;
        }
    }

    /**
     * The button doubles as a mode switch. When its label is 提交 or 确定 it submits; otherwise, as
     * with 编辑, it relabels itself 提交 and unlocks the fields. For example, type "1" needs one tap
     * to unlock and a second to submit.
     */
    @Event(R.id.tv_confim)
    private void submit(View view) {
        if ("提交".equals(confirmText.getText().toString()) || "确定".equals(confirmText.getText().toString())) {
            submitQualification();
        } else {
            confirmText.setText("提交");
            editable = true;
        }
    }

    @Event(R.id.ll_checkbox_ment)
    private void readMent(View view) {
        // The agreement page URL is built from ServerConfig.host over plain http.
        WebActivity.open(this, "示例加盟协议", "http://" + ServerConfig.host + "/apph5/version2/page/static/join.html");
    }

    private void submitQualification() {
        // On a failed check validateForm has already shown the reason, so no progress dialog
        // appears.
        if (!validateForm()) {
            return;
        }
        showProgressDialog(this, "正在提交...");
        String methodName;
        // States "2" and "3", or "0" with an existing record, update; every other case submits
        // new. For example, auditState "1" calls submitCtAptitude, and "0" with no loaded record
        // also calls submitCtAptitude.
        if (auditState.equals("2") || auditState.equals("3") || (auditState.equals("0") && hasCtAptitude)) {
            methodName = "userService_pc.updateCtAptitude";
        } else {
            methodName = "userService_pc.submitCtAptitude";
        }
        // The payload combines the fields built by validateForm, the uploaded attachments and the
        // experience list.
        Map<String, Object> params = new HashMap<>();
        params.put("ctAptitude", submitParams);
        params.put("attachList", attachList);
        params.put("workExpList", workExpList);
        addSubscription(ApiRequest.requestMapped(params, methodName, Object.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<Object>>() {
            @Override
            public void call(Result<Object> result) {
                // The dialog is hidden before either branch, so a server failure still closes it.
                hideProgressDialog();
                if (result.success) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, "提交成功");
                    // Only the first-time flow, whose button still reads 确定, opens the home screen
                    // before closing; an edit that was unlocked first just finishes.
                    if (confirmText.getText().toString().equals("确定")) {
                        startActivity(new Intent(QualificationCertificationEditActivity.this, HomeNewActivity.class));
                    }
                    finish();
                } else {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, result.message);
                }
            }
        }));
    }

    /**
     * The checks run in order and the first failure shows its toast and returns false: education,
     * then experiences, then all three area codes, then the agreement box.
     */
    private boolean validateForm() {
        if (educationLevel == 0) {
            ToastUtil.showDefaultToast(this, "请选择学历");
        } else if (workExpList == null || workExpList.size() == 0) {
            ToastUtil.showDefaultToast(this, "请添加从业经历");
        } else if (TextUtils.isEmpty(provinceCode) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(areaCode)) {
            ToastUtil.showDefaultToast(this, "请选择服务区域");
        } else if (!joinAgreementCheck.isChecked()) {
            ToastUtil.showDefaultToast(this, "请同意示例加盟协议");
        } else {
            // Null values become "" so the replaceAll calls below cannot throw.
            if (lossCardNo == null) {
                lossCardNo = "";
            }
            if (drivingNo == null) {
                drivingNo = "";
            }
            if(practiceRecordNumber == null){
                practiceRecordNumber = "";
            }
            if(recordingCompany == null){
                recordingCompany = "";
            }
            // Every value that reaches the server is written here on each successful validation,
            // overwriting the keys from any earlier attempt.
            submitParams.put("userId", AppConfig.newUserId);
            // All spaces are removed, so an entry of "A 12 3" is sent as "A123".
            submitParams.put("lossCard", lossCardNo.replaceAll(" ", ""));
            submitParams.put("drivingNo", drivingNo.replaceAll(" ", ""));
            submitParams.put("education", String.valueOf(educationLevel));
            submitParams.put("audiState", auditState);
            submitParams.put("provCode", provinceCode);
            submitParams.put("cityCode", cityCode);
            submitParams.put("areaCode", areaCode);
            submitParams.put("companyId", companyId);
            submitParams.put("workYear", workYear);
            submitParams.put("practiceRecordNumber", practiceRecordNumber.replaceAll(" ", ""));
            submitParams.put("recordingCompany", recordingCompany.replaceAll(" ", ""));
            return true;
        }
        return false;
    }

    /**
     * Opens the text editor with the current text as its starting content; the request code equals
     * the editor type, so the reply lands in the matching case of onActivityResult.
     */
    @Event(R.id.tv_zhiyebeian)
    private void editZhiyebeianhao(View view) {
        if(editable){
            Intent intent = new Intent(this, ModifyInfoNewActivity.class);
            intent.putExtra("title", "执业备案号");
            intent.putExtra("hintText", "请输入执业备案号");
            intent.putExtra("type", ModifyInfoNewActivity.CODE_ZHIYEBEIANHAO);
            intent.putExtra("content", zhiyeBeianText.getText().toString());
            startActivityForResult(intent, ModifyInfoNewActivity.CODE_ZHIYEBEIANHAO);
        }
    }

    @Event(R.id.tv_beiandanwei)
    private void editBeiAnDanwei(View view) {
        // Same editor flow as above, for the recording company.
        if(editable){
            Intent intent = new Intent(this, ModifyInfoNewActivity.class);
            intent.putExtra("title", "备案单位");
            intent.putExtra("hintText", "请输入备案单位");
            intent.putExtra("type", ModifyInfoNewActivity.CODE_BEIANDANWEI);
            intent.putExtra("content", beianDanweiText.getText().toString());
            startActivityForResult(intent, ModifyInfoNewActivity.CODE_BEIANDANWEI);
        }
    }

    @Event(R.id.drivingLicenceText)
    private void drivingLicence(View view) {
        // Same editor flow, for the driving licence number.
        if(editable){
            Intent intent = new Intent(this, ModifyInfoNewActivity.class);
            intent.putExtra("title", "驾驶证号");
            intent.putExtra("hintText", "请输入驾驶证号");
            intent.putExtra("type", ModifyInfoNewActivity.CODE_DRIVING_LICENCE);
            intent.putExtra("content", drivingLicenceText.getText().toString());
            startActivityForResult(intent, ModifyInfoNewActivity.CODE_DRIVING_LICENCE);
        }
    }

    @Event(R.id.lossAdjustingCardText)
    private void lossAdjustingCard(View view) {
        // Same editor flow, for the loss adjusting card number.
        if(editable){
            Intent intent = new Intent(this, ModifyInfoNewActivity.class);
            intent.putExtra("title", "公估证号");
            intent.putExtra("hintText", "请输入公估证号");
            intent.putExtra("type", ModifyInfoNewActivity.CODE_LOSS_ADJUSTING_CARD);
            intent.putExtra("content", lossAdjustingCardText.getText().toString());
            startActivityForResult(intent, ModifyInfoNewActivity.CODE_LOSS_ADJUSTING_CARD);
        }
    }

    @Event(R.id.educationBackgroundText)
    private void educationBackground(View view) {
        if(editable){
            // Passes the current level so the picker can preselect it; the reply carries back the
            // new code and its label.
            Intent intent = new Intent(this, SelectEducationNewActivity.class);
            intent.putExtra("position", educationLevel);
            startActivityForResult(intent, educationRequestCode);
        }
    }

    @Event(R.id.workExpLayout)
    private void workExp(View view) {
        if(editable){
            // The picker gets the current list and returns the edited one, which replaces this
            // list in onActivityResult.
            Intent intent = new Intent(this, WorkExpNewActivity.class);
            intent.putParcelableArrayListExtra("workList", workExpList);
            startActivityForResult(intent, workExpRequestCode);
        }
    }

    @Event(R.id.addLossAdjustingCard)
    private void addLossAdjustingCard(View view) {
        if(!editable){
            return;
        }
        // Must be set before the chooser opens, because the later upload callback relies on it to
        // tag the result as the loss adjusting card.
        photoType = "1";
        photoChooser.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooser.dismiss();
                // A fresh timestamped file is created for each capture, and its path is read back
                // in onActivityResult once the camera returns.
                lossAdjustingCardPhotoFile = createImageFile();
                if (lossAdjustingCardPhotoFile == null) {
                    lossAdjustingCardPhotoFile = createImageFile();
                }
                if (lossAdjustingCardPhotoFile == null) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, "创建影像文件失败，请尝试从相册取图。");
                    return;
                }
                takePhoto(lossAdjustingCardPhotoFile, TAKE_PHOTO_LOSS_ADJUSTING_CARD);
            }
        });
        photoChooser.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooser.dismiss();
                openGallery(CHOOSE_PHOTO_LOSS_ADJUSTING_CARD);
            }
        });
        photoChooser.show(view);
    }

    @Event(R.id.addDrivingLicenceImage)
    private void addDrivingLicenceImage(View view) {
        if(!editable){
            return;
        }
        // Tags the coming upload as the driving licence, matching the "03" attachment built in
        // uploadImage.
        photoType = "0";
        photoChooser.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooser.dismiss();
                drivingLicencePhotoFile = createImageFile();
                if (drivingLicencePhotoFile == null) {
                    drivingLicencePhotoFile = createImageFile();
                }
                if (drivingLicencePhotoFile == null) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, "创建影像文件失败，请尝试从相册取图。");
                    return;
                }
                takePhoto(drivingLicencePhotoFile, TAKE_PHOTO_DRIVING_LICENCE);
            }
        });
        photoChooser.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooser.dismiss();
                openGallery(CHOOSE_PHOTO_DRIVING_LICENCE);
            }
        });
        photoChooser.show(view);
    }

    @Event(R.id.workAreaLayout)
    private void onWorkAreaLayoutPressed(View view) {
        if(!editable){
            return;
        }
        SelectAddressPopup selectAddressPopup = new SelectAddressPopup(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The popup hands back its adapter; a province, a city and at least one area must
                // be selected or a toast names the missing level and nothing changes.
                AreaListAdapter adapter = (AreaListAdapter) result;
                if (adapter.getSelectedProvince() == null) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this
                            , "请选择省");
                    return;
                }
                if (adapter.getSelectedCity() == null) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this
                            , "请选择市");
                    return;
                }
                if (adapter.getSelectedAreas() == null || adapter.getSelectedAreas().size() == 0) {
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this
                            , "请选择区县");
                    return;
                }
                List selectedAreas = adapter.getSelectedAreas();
                AreaModel.AreaListEntity selectedProvince = adapter.getSelectedProvince();
                AreaModel.AreaListEntity selectedCity = adapter.getSelectedCity();
                provinceCode = selectedProvince.getAreaCode();
                cityCode = selectedCity.getAreaCode();
                // Only the first selected area is kept, even if several were chosen.
                areaCode = ((AreaModel.AreaListEntity) selectedAreas.get(0)).getAreaCode();
                workAreaText.setText(selectedProvince.getAreaName() + selectedCity.getCityName() + ((AreaModel.AreaListEntity) selectedAreas.get(0)).getAreaName());
            }

            @Override
            public void onCleared() {

            }
        });
        selectAddressPopup.selectAdapterItem(1);
        selectAddressPopup.show(view);
    }

    //选择工作年限
    @Event(R.id.workAgeRelLayout)
    private void selectWorkage(View view) {
        if(workAgePicker != null){
            // The picker opens whenever it exists; it is created in initViews.
            workAgePicker.show();
        }
    }

    //搜索公司
    @Event(R.id.searchCompanyRelLayout)
    private void searchCompany(View view) {
        if(editable){
            // The company search returns a name and id, which are applied in the CODE_COMPANY
            // case.
            startActivityForResult(new Intent(QualificationCertificationEditActivity.this, SearchCorporateActivity.class), CODE_COMPANY);
        }
    }

    @Event(R.id.backRelLayout)
    private void back(View view) {
        // States "0", "1" and "3" close any open login screen and start a fresh one before
        // finishing; state "2" just finishes.
        if (auditState.equals("0") || auditState.equals("1") || auditState.equals("3")) {
            DorbedorApplication.getInstance().killAppointActivity(LoginActivity.class);
            startActivity(new Intent(QualificationCertificationEditActivity.this, LoginActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same state rule as the on-screen back row.
            if (auditState.equals("0") || auditState.equals("1") || auditState.equals("3")) {
                DorbedorApplication.getInstance().killAppointActivity(LoginActivity.class);
                startActivity(new Intent(QualificationCertificationEditActivity.this, LoginActivity.class));
                finish();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void initListeners() {

    }

    private File createImageFile() {
        // The file is named after the current time in milliseconds inside the app's external cache
        // directory.
        File imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            // An IOException is only printed, and the File object is returned even if creation
            // failed.
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    private void takePhoto(File photoFile, final int photoType) {
        final Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        // The camera opens only after the CAMERA permission is granted; a refusal shows an alert,
        // and an error in the request shows a toast.
        rxPermissions.request("android.permission.CAMERA")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // The request code passed in here is the takePhoto parameter, 1 or 2,
                            // not the photoType field, so onActivityResult learns which card was
                            // shot.
                            startActivityForResult(intent, photoType);
                        } else {
                            PermissionUtils.showPermissionAlert(QualificationCertificationEditActivity.this, "照相机");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, "申请权限失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void openGallery(int takePhotoType) {
        // ACTION_GET_CONTENT with an image MIME type lets any app that can supply images answer;
        // the result comes back as a URI in the returned intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, takePhotoType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After a capture, the photo is shown from the camera's target file and that same file
            // is uploaded right away.
            case TAKE_PHOTO_LOSS_ADJUSTING_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    x.image().bind(lossAdjustingCardImage, lossAdjustingCardPhotoFile.getAbsolutePath());
                    lossAdjustingCardPath = lossAdjustingCardPhotoFile.getAbsolutePath();
                    File compressImage = new File(lossAdjustingCardPath);
                    uploadImage(compressImage);
                }
                break;
            case TAKE_PHOTO_DRIVING_LICENCE:
                if (resultCode == Activity.RESULT_OK) {
                    x.image().bind(drivingLicenceImage, drivingLicencePhotoFile.getAbsolutePath());
                    drivingLicencePath = drivingLicencePhotoFile.getAbsolutePath();
                    File compressImage = new File(drivingLicencePath);
                    uploadImage(compressImage);
                }
                break;
            case CHOOSE_PHOTO_LOSS_ADJUSTING_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // The path resolver depends on the API level, since KitKat and later can
                    // return document URIs; each resolver also binds the image itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        lossAdjustingCardPath = getPathOnKitKat(data, lossAdjustingCardImage);
                    } else {
                        lossAdjustingCardPath = getPathBeforeKitKat(data, lossAdjustingCardImage);
                    }
                    x.image().bind(lossAdjustingCardImage, lossAdjustingCardPath);
                    // The photo file is replaced by the gallery file so the upload callback
                    // records its name.
                    lossAdjustingCardPhotoFile = new File(lossAdjustingCardPath);
                    File compressImage = new File(lossAdjustingCardPath);
                    uploadImage(compressImage);
                }
                break;
            case CHOOSE_PHOTO_DRIVING_LICENCE:
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        drivingLicencePath = getPathOnKitKat(data, drivingLicenceImage);
                    } else {
                        drivingLicencePath = getPathBeforeKitKat(data, drivingLicenceImage);
                    }
                    x.image().bind(drivingLicenceImage, drivingLicencePath);
                    drivingLicencePhotoFile = new File(drivingLicencePath);
                    File compressImage = new File(drivingLicencePath);
                    uploadImage(compressImage);
                }
                break;
            case workExpRequestCode:
                // With a result, the count text and the list are both replaced, and a count of
                // zero shows empty text. When cancelled, only the count text is cleared and the
                // list is kept.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    int workExpSize = data.getIntExtra("workExpSize", 0);
                    if (workExpSize == 0) {
                        workExpNumText.setText("");
                    } else {
                        workExpNumText.setText(String.valueOf(workExpSize));
                    }
                    workExpList = data.getParcelableArrayListExtra("workList");
                } else {
                    workExpNumText.setText("");
                }
                break;
            case educationRequestCode:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // The returned position becomes the submitted education code, and a missing
                    // label is shown as empty text.
                    educationLevel = data.getIntExtra("position", 0);
                    String education = data.getStringExtra("education");
                    if (education == null) {
                        education = "";
                    }
                    educationBackgroundText.setText(education);
                }
                break;
            case CODE_COMPANY:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // Each returned value is applied only when it is non-empty, so a partial
                    // result keeps the other old value.
                    if (!TextUtils.isEmpty(data.getStringExtra("company"))) {
                        companyNameText.setText(data.getStringExtra("company"));
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("idCompany"))) {
                        companyId = data.getStringExtra("idCompany");
                    }
                }
                break;
            case ModifyInfoNewActivity.CODE_LOSS_ADJUSTING_CARD:
                // An empty or missing "info" leaves both the text and the stored number unchanged;
                // the three cases below follow the same rule.
                if (Activity.RESULT_OK == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
                    lossAdjustingCardText.setText(data.getStringExtra("info"));
                    lossCardNo = data.getStringExtra("info");
                }
                break;
            case ModifyInfoNewActivity.CODE_DRIVING_LICENCE:
                if (Activity.RESULT_OK == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
                    drivingLicenceText.setText(data.getStringExtra("info"));
                    drivingNo = data.getStringExtra("info");
                }
                break;
            case ModifyInfoNewActivity.CODE_ZHIYEBEIANHAO:
                if (Activity.RESULT_OK == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
                    zhiyeBeianText.setText(data.getStringExtra("info"));
                    practiceRecordNumber = data.getStringExtra("info");
                }
                break;
            case ModifyInfoNewActivity.CODE_BEIANDANWEI:
                if (Activity.RESULT_OK == resultCode && data != null && !TextUtils.isEmpty(data.getStringExtra("info"))) {
                    beianDanweiText.setText(data.getStringExtra("info"));
                    recordingCompany = data.getStringExtra("info");
                }
                break;
        }
    }

    @TargetApi(19)
    private String getPathOnKitKat(Intent intent, ImageView imageView) {
        String imagePath = null;
        Uri uri = intent.getData();
        // A media document id such as "image:42" is split to give "42" and then looked up by _ID
        // among external images; a downloads id is parsed as a long and appended to the public
        // downloads URI. Other authorities, and schemes other than content or file, give a null
        // path.
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; //解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads")
                        , Long.valueOf(docId));
                imagePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //如果是content类型的Uri，则使用普通方式处理
            imagePath = getDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //如果是file类型的Uri，则直接获取图片路径即可
            imagePath = uri.getPath();
        }
        // The image is bound here and bound again by the caller with the same path.
        x.image().bind(imageView, imagePath);
        return imagePath;
    }

    private String getPathBeforeKitKat(Intent intent, ImageView imageView) {
        Uri uri = intent.getData();
        // Before KitKat the URI is queried directly for its data column.
        String imagePath = getDataColumn(uri, null);
        x.image().bind(imageView, imagePath);
        return imagePath;
    }

    /**
     * Returns the data column of the first row, or null when the query returns no cursor or no
     * rows; the cursor is closed in both cases.
     */
    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        //通过Uri和selection来获取真实地图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    private void uploadImage(File file) {
        // The dialog stays up until the callback hides it, in both the success and the failure
        // branch.
        showProgressDialog(this, "正在上传图片...");
        final Map<String, Object> params = new HashMap<>();
        // These three fixed parameters go with every upload, together with the file name and its
        // content.
        params.put("quality", "0");
        params.put("degree", "0");
        params.put("watermarkType", "0");
        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, file.getName(), file)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result<ImageResponseModel>>() {
            @Override
            public void call(Result<ImageResponseModel> result) {
                if (result.success) {
                    Log.e("图片url", result.data.getUrl());
                    // Which entry is built depends on the photo button pressed last, not on the
                    // file uploaded, so starting a second chooser before this result arrives would
                    // change the tag.
                    if (photoType.equals("1")) {
                        lossAdjustingCardUrl = result.data.getUrl();
                        SysAttachInfo sysAttachInfo = new SysAttachInfo();
                        sysAttachInfo.url = lossAdjustingCardUrl;
                        sysAttachInfo.thumbUrl = lossAdjustingCardUrl;
                        // Attachment type "01" matches the type showAptitude reads for the loss
                        // adjusting card image; the stored key serves as both url and thumbUrl.
                        sysAttachInfo.attachType = "01";
                        sysAttachInfo.fileName = lossAdjustingCardPhotoFile.getName();
                        sysAttachInfo.fileType = "jpg";
                        attachList.add(sysAttachInfo);
                    } else if (photoType.equals("0")) {
                        drivingLicenceUrl = result.data.getUrl();
                        SysAttachInfo sysAttachInfo = new SysAttachInfo();
                        sysAttachInfo.url = drivingLicenceUrl;
                        sysAttachInfo.thumbUrl = drivingLicenceUrl;
                        // Type "03" matches the driving licence entry that showAptitude reads when
                        // the record is loaded.
                        sysAttachInfo.attachType = "03";
                        sysAttachInfo.fileName = drivingLicencePhotoFile.getName();
                        sysAttachInfo.fileType = "jpg";
                        attachList.add(sysAttachInfo);
                    }
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, "上传成功");
                    hideProgressDialog();
                } else {
                    LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                    ToastUtil.showDefaultToast(QualificationCertificationEditActivity.this, result.message);
                    hideProgressDialog();
                }
            }
        }));
    }
}

/*
 * Lets a user fill in and submit a professional qualification form and upload two certificate
 * photos. On creation it posts the service id to a qualification endpoint and fills the education
 * label, school, major, postcode, service check boxes, recommender fields and two area models from
 * the reply. Text fields are edited through MyModifyPopup, education through a single-choice
 * dialog, and both areas through SelectAreaActivity, whose results come back in onActivityResult.
 * Saving runs checkInfo, which also rebuilds serviceType, and then posts the form fields. A photo
 * goes through doPhoto, compression and a PhotoUploadTask sent by BizService, and then a request
 * that records the returned URL under the current tag.
 */
package com.dorbedor.app.activity.join;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.cargowork.CargoPhotoBrowseActivity;
import com.dorbedor.app.adapter.QualificationCargoGridAdapter;
import com.dorbedor.app.model.AreasModel;
import com.dorbedor.app.model.CargoQualificationModel;
import com.dorbedor.app.model.CargoQualificationPersonModel;
import com.dorbedor.app.model.CargoQualificationServiceModel;
import com.dorbedor.app.model.CargoQualificationServicetypeModel;
import com.dorbedor.app.model.CargoQualificationUserModel;
import com.dorbedor.app.model.PhotoModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.popups.MyGetPhotoPopup;
import com.dorbedor.app.popups.MyModifyPopup;
import com.dorbedor.app.utils.BitUtils;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.CompressImgs;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.PermissionsUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokePhotpUtils;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.utils.tencent.BizService;
import com.dorbedor.app.view.MyGridView;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.functions.Action1;

/**
 * @Description:填写专业资质申请界面
 */
@ContentView(R.layout.qualification_cargo)
public class QualificationCargoActivity extends BaseFragmentActivity {
    @ViewInject(R.id.backImage)
    ImageView backImage;
    @ViewInject(R.id.titleText)
    TextView titleText;
    @ViewInject(R.id.rightImage)
    ImageView rightImage;
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.myGridView)
    private MyGridView myGridView;
    /**
     * Bound to the view with id assessmentCard. It shows the photo picked while tag is "ggzs", and
     * the valet image path from the loaded qualification.
     */
    @ViewInject(R.id.assessmentCard)
    private ImageView adjustingCard;
    /**
     * Shows the photo picked while tag is anything other than "ggzs", and the drive image path
     * from the loaded qualification.
     */
    @ViewInject(R.id.driverCard)
    private ImageView driverCard;
    @ViewInject(R.id.eduationBackground)
    private TextView eduationBackground;//学历
    @ViewInject(R.id.motherSchool)
    private TextView motherSchool;//毕业学校
    @ViewInject(R.id.major)
    private TextView major;//专业
    @ViewInject(R.id.postalcode)
    private TextView postalcode;//邮编
    @ViewInject(R.id.serviceArea)
    private TextView serviceArea;//可服务区域
    @ViewInject(R.id.fillexpressArea)
    private TextView fillexpressArea;//寄快递地址
    @ViewInject(R.id.recommendName)
    private TextView recommendName;//推荐人姓名
    @ViewInject(R.id.recommendLink)
    private TextView recommendLink;//推荐人联系方式
    /**
     * Each of the seven check boxes stands for one service code: cargo 50, penates 51, produc 52,
     * adjusting 53, special 54, scene 55, research 56. The loader ticks them from serviceDetail
     * and refreshTypes turns them back into codes, both using this mapping.
     */
    @ViewInject(R.id.cargoCheck)
    private CheckBox cargoCheck;
    @ViewInject(R.id.penatesCheck)
    private CheckBox penatesCheck;
    @ViewInject(R.id.producCheck)
    private CheckBox producCheck;
    @ViewInject(R.id.specialCheck)
    private CheckBox specialCheck;
    @ViewInject(R.id.sceneCheck)
    private CheckBox sceneCheck;
    @ViewInject(R.id.adjustingCheck)
    private CheckBox adjustingCheck;
    @ViewInject(R.id.researchCheck)
    private CheckBox researchCheck;
    /**
     * Replaced by a new instance on every setInputInfo call. The OK listener reads from whichever
     * popup is current.
     */
    private MyModifyPopup myModifyPopup;//Text输入框
    private MyGetPhotoPopup myGetPhotoPopup;//弹出照相 相册popup
    /**
     * 0 means no education chosen, and checkInfo rejects it. Values 1 to 8 match the labels in the
     * load switch and in selectEdu, so 1 is the first label and 8 the last.
     */
    int education = 0;
    /**
     * Written by doPhoto after the media query and read by uploadBuilder1, so it always holds the
     * path of the most recently accepted picture.
     */
    private String picPath;
    /**
     * Request codes for SelectAreaActivity. onActivityResult only acts on them when the result
     * code is 1.
     */
    public static final int SELECT_SERVICE_AREA = 4;//服务区域
    public static final int SELECT_FILLEXPRESS_AREA = 5;//寄快递地址
    /**
     * Stays null until the load reply has a service object or an area is picked. checkInfo refuses
     * to save while it is null, which lets saveQualification dereference it.
     */
    AreasModel serviceAreasModel;//服务区域
    AreasModel fillAreasModel;//邮寄地址
    /**
     * Taken from the service's isSubmit value. While it is "1" the two recommender fields cannot
     * be edited; before the load finishes it is null, so they stay editable.
     */
    private String isFirstSub;//判断是否初次提交 1（不是初次提交）
    /**
     * Rebuilt by refreshTypes just before a save. It holds the chosen service codes, each followed
     * by a comma, for example "50,53,".
     */
    String serviceType = "";//服务类型，以逗号分隔
    /**
     * Sent with both the load and the submit requests. It falls back to "1" when the intent has no
     * serviceId extra or it is empty.
     */
    String serviceId;
    /**
     * The adapter and the photo browser both receive this same list object. Nothing shown here
     * adds items, so it holds whatever has been put into it.
     */
    ArrayList<PhotoModel> cardList;//卡片内的数据
    QualificationCargoGridAdapter gridAdapter;
    /**
     * Initialised with this activity in onAfterOnCreate. That has to happen before onUploadClicked
     * calls BizService.getInstance().upload.
     */
    BizService sInstance = null;
    /**
     * Upload listener callbacks post their work here, so toasts and the follow-up request run on
     * the main thread whichever thread the listener fires on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onBeforeOnCreate() {

    }

    @Override
    protected void onAfterOnCreate() {
        super.onAfterOnCreate();
        titleText.setText(getResources().getString(R.string.qualification));
        // A null extra and an empty extra both end up as "1", so the load request always carries
        // some serviceId.
        if (getIntent().getStringExtra("serviceId") == null || "".equals(getIntent().getStringExtra("serviceId"))) {
            serviceId = "1";
        } else {
            serviceId = getIntent().getStringExtra("serviceId");
        }

        //资质卡片Grid
        cardList = new ArrayList<>();
        gridAdapter = new QualificationCargoGridAdapter(this, cardList);
        myGridView.setAdapter(gridAdapter);
        // Opens the photo browser tagged "qualification" with the whole card list. The clicked
        // position is passed as a string under "ID", for example "2" for the third cell.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(QualificationCargoActivity.this, CargoPhotoBrowseActivity.class);
                intent.putExtra("tag", "qualification");
                intent.putParcelableArrayListExtra("list", cardList);
                intent.putExtra("ID", String.valueOf(position));
                startActivity(intent);
            }
        });

        // Must run before any upload, because onUploadClicked relies on the shared BizService
        // instance already set up with this context.
        sInstance = BizService.getInstance();
        sInstance.init(this);
        myGetPhotoPopup = new MyGetPhotoPopup(this);

        // Taking a photo asks for the camera permission at runtime. When it is denied, a dialog
        // pointing to the permission settings appears instead of the camera.
        myGetPhotoPopup.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGetPhotoPopup.dismiss();
                RxPermissions permissions = new RxPermissions(QualificationCargoActivity.this);
                permissions.request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            tPhotpUtils.takePhoto();
                        } else {
                            PermissionsUtils.showPermissionSettingDialog(QualificationCargoActivity.this, "照相机");
                        }
                    }
                });
            }
        });
        // Picking from the album asks for no permission first. The chosen image comes back to
        // onActivityResult with request code 2.
        myGetPhotoPopup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myGetPhotoPopup.dismiss();
                tPhotpUtils.pickPhoto();
            }
        });

        //请求网络
        String url = PathConfigUtils.cargoPathWeb + "qualification/getQualificationForApp.jhtml";
        // The load request sends only serviceId. Its reply is the only source of the prefilled
        // values, the area models and isFirstSub.
        MyRequestParams params = new MyRequestParams(this, url);
        params.addParameter("serviceId", serviceId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setRadius(DensityUtil.dip2px(5))
                        .setIgnoreGif(false)
                        .setLoadingDrawableId(R.drawable.default_card)
                        .setFailureDrawableId(R.drawable.default_card)
                        .setUseMemCache(true)
                        .setAutoRotate(true)
                        .build();
                // The reply is parsed into a typed RespondSimpleModel. A null model or a code
                // other than "0000" or "3333" shows the load-failed toast; "3333" is handed to
                // TokenUtils.disabledToken.
                RespondSimpleModel<CargoQualificationModel> respondModel = JSONUtils.fromJson(result, new TypeToken<RespondSimpleModel<CargoQualificationModel>>() {
                });
                if (respondModel != null && "0000".equals(respondModel.getResultCode())) {
                    CargoQualificationModel respondObject = respondModel.getResultObject();
                    if (respondObject != null) {
                        String ggUrl = "";
                        String jsUrl = "";
                        // A null image path becomes an empty string, so bind always receives a
                        // non-null URL for both card views.
                        if (respondObject.getValetImgPath() == null) {
                            ggUrl = "";
                        } else {
                            ggUrl = respondObject.getValetImgPath();
                        }
                        if (respondObject.getDriveImgPath() == null) {
                            jsUrl = "";
                        } else {
                            jsUrl = respondObject.getDriveImgPath();
                        }
                        CargoQualificationUserModel user = respondObject.getUser();
                        CargoQualificationPersonModel person = respondObject.getPerson();
                        CargoQualificationServiceModel service = respondObject.getService();
                        List<CargoQualificationServicetypeModel> serviceType = respondObject.getServiceType();

                        //绑定图片
                        x.image().bind(adjustingCard, ggUrl, imageOptions);
                        x.image().bind(driverCard, jsUrl, imageOptions);

                        // The person block is skipped when person is null, so the education label,
                        // school, major and postcode keep their layout defaults.
                        if (person != null) {
                            if (person.getEducation() == null || person.getEducation().equals("")) {
                                person.setEducation("0");
                            }
                            // An absent or empty education is first stored as "0", so this parse
                            // sees "0" rather than null. A result of 0 only sets the hint, leaving
                            // the label text empty.
                            education = Integer.parseInt(person.getEducation());
                            if (education == 0) {
                                eduationBackground.setHint("请选择学位");
                            } else {
                                // Worked example: an education value of 6 shows the sixth label,
                                // the same one selectEdu produces when the user taps index 5,
                                // because it stores which + 1.
                                switch (education) {
                                    case 1:
                                        eduationBackground.setText("小学");
                                        break;
                                    case 2:
                                        eduationBackground.setText("初中");
                                        break;
                                    case 3:
                                        eduationBackground.setText("高中");
                                        break;
                                    case 4:
                                        eduationBackground.setText("中专");
                                        break;
                                    case 5:
                                        eduationBackground.setText("大专");
                                        break;
                                    case 6:
                                        eduationBackground.setText("本科");
                                        break;
                                    case 7:
                                        eduationBackground.setText("研究生");
                                        break;
                                    case 8:
                                        eduationBackground.setText("博士");
                                        break;
                                }
                            }
                            // Each field is overwritten only when the server sends a non-null
                            // value; otherwise the view keeps its current text.
                            if (person.getSchool() != null) {
                                motherSchool.setText(person.getSchool());
                            }
                            if (person.getMajor() != null) {
                                major.setText(person.getMajor());
                            }
                            if (person.getPostCode() != null) {
                                postalcode.setText(person.getPostCode());
                            }

                        }
                        // Only service type entries whose serviceId is 5 affect the check boxes.
                        // Entries with any other id are ignored, and several id-5 entries can each
                        // add ticks.
                        if (serviceType != null && serviceType.size() > 0) {
                            for (int i = 0; i < serviceType.size(); i++) {
                                if (5 == serviceType.get(i).getServiceId()) {
                                    String serviceDetail = "";
                                    if (serviceType.get(i).getServiceDetail() == null) {
                                        serviceDetail = "";
                                    } else {
                                        serviceDetail = serviceType.get(i).getServiceDetail();
                                    }


                                    // The match is a substring test on the detail string. For
                                    // example "50,53" ticks cargoCheck and adjustingCheck and
                                    // leaves the other five as they were, since nothing here
                                    // unticks a box.
                                    if (serviceDetail.contains("50")) {
                                        cargoCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("51")) {
                                        penatesCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("52")) {
                                        producCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("54")) {
                                        specialCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("55")) {
                                        sceneCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("53")) {
                                        adjustingCheck.setChecked(true);
                                    }
                                    if (serviceDetail.contains("56")) {
                                        researchCheck.setChecked(true);
                                    }
                                }

                            }
                        }
                        // A fresh AreasModel is built from the service's codes and descriptions.
                        // No street description is set here, so the street part of the display is
                        // always empty after a load.
                        if (service != null) {
                            recommendName.setText(service.getRecommendName() == null ? "" : service.getRecommendName());
                            recommendLink.setText(service.getRecommendMobile() == null ? "" : service.getRecommendMobile());
                            serviceAreasModel = new AreasModel();
                            serviceAreasModel.setAreaCode(service.getAreaCode());
                            serviceAreasModel.setAreaDesc(service.getAreaDesc());
                            serviceAreasModel.setCityCode(service.getCityCode());
                            serviceAreasModel.setCityDesc(service.getCityDesc());
                            serviceAreasModel.setProvCode(service.getProvCode());
                            serviceAreasModel.setProvDesc(service.getProvDesc());
                            serviceAreasModel.setServiceId("" + service.getServiceId());
                            // Null parts become empty strings before joining, so a province "A",
                            // city null and area "C" display as "AC".
                            String serviceAreaContent = catchValue(serviceAreasModel.getProvDesc()) +
                                    catchValue(serviceAreasModel.getCityDesc()) +
                                    catchValue(serviceAreasModel.getAreaDesc()) +
                                    catchValue(serviceAreasModel.getStreetDesc());
                            serviceArea.setText(serviceAreaContent);
                            // Only set when the reply includes a service object; otherwise
                            // isFirstSub stays null and the recommender fields remain editable.
                            isFirstSub = service.getIsSubmit();
                        }
                        // The mail address goes into fillAreasModel's street description, so it
                        // appears both in the displayed text and in the mailAddress parameter sent
                        // on save.
                        if (user != null) {
                            fillAreasModel = new AreasModel();
                            fillAreasModel.setAreaCode(user.getMailAreaCode());
                            fillAreasModel.setAreaDesc(user.getMailAreaDesc());
                            fillAreasModel.setCityCode(user.getMailCityCode());
                            fillAreasModel.setCityDesc(user.getMailCityDesc());
                            fillAreasModel.setProvCode(user.getMailProvCode());
                            fillAreasModel.setProvDesc(user.getMailProvDesc());
                            fillAreasModel.setStreetDesc(user.getMailAddress());
                            String fillExpressAreaContent = catchValue(fillAreasModel.getProvDesc()) +
                                    catchValue(fillAreasModel.getCityDesc()) +
                                    catchValue(fillAreasModel.getAreaDesc()) +
                                    catchValue(fillAreasModel.getStreetDesc());
                            fillexpressArea.setText(fillExpressAreaContent);
                        }
                    }
                } else if (respondModel != null && "3333".equals(respondModel.getResultCode())) {
                    // The "3333" reply code is passed on to TokenUtils.disabledToken instead of
                    // showing a toast.
                    TokenUtils.disabledToken(QualificationCargoActivity.this);
                } else {
                    ToastUtil.showToast(QualificationCargoActivity.this, "获取专业资质信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(QualificationCargoActivity.this, "获取专业资质信息失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });


    }

    /**
     * @Title: updateSchool
     * @Description: 毕业学校
     * @return: void
     */
    @Event(R.id.motherSchool)
    private void updateSchool(View view) {
        // Content 0 selects plain-text input in setInputInfo.
        setInputInfo("毕业学校", view, motherSchool, 0);
    }

    /**
     * @Title: setMajor
     * @Description: 设置专业
     * @return: void
     */
    @Event(R.id.major)
    private void setMajor(View view) {
        setInputInfo("专业", view, major, 0);
    }

    /**
     * 服务区域
     */
    @Event(R.id.serviceArea)
    private void setServiceArea(View view) {
        // The service area picker is opened with type "51". Its result arrives with request code
        // SELECT_SERVICE_AREA and result code 1.
        Intent intent = new Intent();
        intent.setClass(this, SelectAreaActivity.class);
        intent.putExtra("type", "51");
        startActivityForResult(intent, SELECT_SERVICE_AREA);
    }

    /**
     * 寄快递地址
     */
    @Event(R.id.fillexpressArea)
    private void setFillexpressArea(View view) {
        // Same picker opened with type "52". onActivityResult tells the two apart only by request
        // code.
        Intent intent = new Intent();
        intent.setClass(this, SelectAreaActivity.class);
        intent.putExtra("type", "52");
        startActivityForResult(intent, SELECT_FILLEXPRESS_AREA);
    }

    /**
     * 设置邮编
     */
    @Event(R.id.postalcode)
    private void setPostalcode(View view) {
        // Content 1 selects numeric input, so only digits can be typed for the postcode.
        setInputInfo("邮政编码", view, postalcode, 1);
    }

    /**
     * 推荐人姓名
     */
    @Event(R.id.recommendName)
    private void setRecommendName(View view) {
        // Once isFirstSub is "1" the recommender name is read-only and a toast explains why; the
        // same rule guards the phone field below.
        if ("1".equals(isFirstSub)) {
            ToastUtil.showToast(QualificationCargoActivity.this, "推荐人信息只可在初次提交时填写");
            return;
        }

        setInputInfo("推荐人姓名", view, recommendName, 0);
    }

    /**
     * 推荐人电话号码
     */
    @Event(R.id.recommendLink)
    private void setRecommendLink(View view) {
        if ("1".equals(isFirstSub)) {
            ToastUtil.showToast(QualificationCargoActivity.this, "推荐人信息只可在初次提交时填写");
            return;
        }

        // Numeric input is used for the recommender phone.
        setInputInfo("推荐人电话", view, recommendLink, 1);
    }

    /**
     * @param type     传入需要设置的内容（如：毕业学校）
     * @param view     吸附View
     * @param textView 被修改的TextView
     * @param content  0为文本输入，其他为数字输入
     */
    private void setInputInfo(final String type, View view, final TextView textView, int content) {
        // A new popup is created on every call with an empty initial value. The current text of
        // the target view is shown only as a hint.
        myModifyPopup = new MyModifyPopup(this, type, "");
        myModifyPopup.contentText.setHint(textView.getText().toString());
        if (content == 0) {
            myModifyPopup.contentText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            myModifyPopup.contentText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The popup is anchored below the tapped view before the OK listener is attached; the
        // listener only needs to be in place by the time OK is tapped.
        myModifyPopup.showAsDropDown(view);
        myModifyPopup.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed before the empty check, so input made only of spaces is
                // rejected and the popup stays open. Otherwise " 100 000 " is stored as "100000"
                // and the popup closes.
                if (myModifyPopup.contentText.getText() == null
                        || myModifyPopup.contentText.getText().toString().replaceAll(" ", "").equals("")) {
                    ToastUtil.showToast(QualificationCargoActivity.this, type + "输入不可为空");
                } else {
                    textView.setText(myModifyPopup.contentText.getText().toString().replaceAll(" ", ""));
                    myModifyPopup.dismiss();
                }
            }
        });
    }

    /**
     * 选择学历
     */
    @Event(R.id.eduationBackground)
    private void selectEdu(View view) {
        // The label order defines the education codes: index i is stored as i + 1.
        final String[] edus = {"小学", "初中", "高中", "中专", "大专", "本科", "研究生", "博士"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择学历");
        // The dialog opens with index 1 preselected, but education changes only when an item is
        // actually tapped. Tapping index 0 stores 1 and shows the first label.
        builder.setSingleChoiceItems(edus, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                education = which + 1;
                eduationBackground.setText(edus[which]);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * @Title: back
     * @Description: 按钮点击事件
     * back:后退
     */
    @Event({R.id.backImage})
    private void back(View view) {
        // Both the back button and the system back key return result code 10001 to the caller
        // before finishing.
        setResult(10001);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A null view is passed because back never reads its argument.
        back(null);
    }

    /**
     * @param view 点击事件
     * @Title: saveQualification
     * @Description: 保存专业资质
     * @return: void
     */
    @Event(R.id.save_qualification)
    private void saveQualification(View view) {
        // Nothing is sent unless checkInfo passes. That also guarantees both area models are
        // non-null and that serviceType has just been rebuilt from the check boxes.
        if (checkInfo()) {

            String url = PathConfigUtils.cargoPathWeb + "qualification/submitQualificationForApp.jhtml";
            MyRequestParams params = new MyRequestParams(this, url);
            params.addParameter("serviceId", serviceId);
            // Text values are sent with every space removed, matching the trimming done when they
            // were entered.
            params.addParameter("school", motherSchool.getText().toString().replaceAll(" ", ""));
            params.addParameter("major", major.getText().toString().replaceAll(" ", ""));
            params.addParameter("postCode", postalcode.getText().toString().replaceAll(" ", ""));
            // education is sent as its number, from 1 to 8 after validation.
            params.addParameter("education", education + "");
            // Null codes and descriptions are sent as empty strings. The mail street description
            // is sent as mailAddress, but the service area's street part is not sent.
            params.addParameter("mailProvCode", catchValue(fillAreasModel.getProvCode()));
            params.addParameter("mailCityCode", catchValue(fillAreasModel.getCityCode()));
            params.addParameter("mailAreaCode", catchValue(fillAreasModel.getAreaCode()));
            params.addParameter("mailProvDesc", catchValue(fillAreasModel.getProvDesc()));
            params.addParameter("mailCityDesc", catchValue(fillAreasModel.getCityDesc()));
            params.addParameter("mailAreaDesc", catchValue(fillAreasModel.getAreaDesc()));
            params.addParameter("mailAddress", catchValue(fillAreasModel.getStreetDesc()));
            params.addParameter("recommendName", recommendName.getText().toString().replaceAll(" ", ""));
            params.addParameter("recommendMobile", recommendLink.getText().toString().replaceAll(" ", ""));
            params.addParameter("provCode", catchValue(serviceAreasModel.getProvCode()));
            params.addParameter("cityCode", catchValue(serviceAreasModel.getCityCode()));
            params.addParameter("areaCode", catchValue(serviceAreasModel.getAreaCode()));
            params.addParameter("provDesc", catchValue(serviceAreasModel.getProvDesc()));
            params.addParameter("cityDesc", catchValue(serviceAreasModel.getCityDesc()));
            params.addParameter("areaDesc", catchValue(serviceAreasModel.getAreaDesc()));
            // A comma-terminated list such as "50,53,"; it is empty when no box is ticked.
            params.addParameter("serviceType", serviceType);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "===");
                    // Save replies: "0000" shows success, "9999" shows the server's own message,
                    // "3333" goes to TokenUtils.disabledToken, and anything else, including an
                    // unparseable reply, shows a generic failure toast.
                    RespondSimpleModel respondModel = JSONUtils.fromJson(result, new TypeToken<RespondSimpleModel>() {
                    });
                    if (respondModel != null && "0000".equals(respondModel.getResultCode())) {
                        ToastUtil.showToast(QualificationCargoActivity.this, "专业资质提交成功");
                    } else if (respondModel != null && "9999".equals(respondModel.getResultCode())) {
                        ToastUtil.showToast(QualificationCargoActivity.this, respondModel.getResultMsg());
                    } else if (respondModel != null && "3333".equals(respondModel.getResultCode())) {
                        TokenUtils.disabledToken(QualificationCargoActivity.this);
                    } else {
                        ToastUtil.showToast(QualificationCargoActivity.this, "专业资质提交失败，请稍后再试。");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    ToastUtil.showToast(QualificationCargoActivity.this, "专业资质提交失败，请稍后再试。");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });

        }

    }


    /**
     * @return boolean
     * @Title: checkInfo
     * @Description: 校验认证专业资质
     */
    private boolean checkInfo() {
        // The checks run in order and only the first failing one shows its toast. Only when all
        // pass is serviceType rebuilt and true returned.
        boolean isQualification = false;
        if (eduationBackground.getText() == null
                || eduationBackground.getText().toString().replaceAll(" ", "").equals("")
                || eduationBackground.getText().toString().contains("请选择学历")) {
            ToastUtil.showToast(this, "请上传学历");
        } else if (motherSchool.getText() == null
                || motherSchool.getText().toString().replaceAll(" ", "").equals("")
                || motherSchool.getText().toString().contains("请上传毕业学院")) {
            ToastUtil.showToast(this, "请上传毕业学院");
        } else if (major.getText() == null
                || major.getText().toString().replaceAll(" ", "").equals("")
                || major.getText().toString().contains("请上传专业")) {
            ToastUtil.showToast(this, "请上传毕业专业");

        } else if (education == 0) {
            // This catches a label that was filled while education is still 0.
            ToastUtil.showToast(this, "请上传学历");
        } else if (serviceAreasModel == null || ("".equals(catchValue(serviceAreasModel.getProvDesc())) && "".equals(catchValue(serviceAreasModel.getCityDesc())) && "".equals(catchValue(serviceAreasModel.getAreaDesc())))) {//判断是否选择服务区域
            // The service area counts as empty only when the province, city and area descriptions
            // are all null or empty; the street description is not checked.
            ToastUtil.showToast(QualificationCargoActivity.this, "服务地址不可为空");
        } else if (fillAreasModel == null || ("".equals(catchValue(fillAreasModel.getProvDesc())) && "".equals(catchValue(fillAreasModel.getCityDesc())) && "".equals(catchValue(fillAreasModel.getAreaDesc())) && "".equals(catchValue(fillAreasModel.getStreetDesc())))) {//判断是否选择邮寄地址
            // The mail address fails only when all four parts, street included, are null or empty,
            // so a street alone is enough to pass.
            ToastUtil.showToast(QualificationCargoActivity.this, "邮寄地址不可为空");
        } else {
            // serviceType is rebuilt here, on the success path only, so a failed check leaves the
            // previous value untouched.
            refreshTypes();
            isQualification = true;
        }
        return isQualification;
    }

    /**
     * @Title: refreshTypes
     * @Description: 判断CheckBox选项
     * @return: void
     */
    private void refreshTypes() {
        // Codes are appended in check-box order, not numeric order: ticking special and adjusting
        // gives "54,53,". The string is reset first, so unticked boxes drop out.
        serviceType = "";
        if (cargoCheck.isChecked()) {
            serviceType += "50,";
        }
        if (penatesCheck.isChecked()) {
            serviceType += "51,";
        }
        if (producCheck.isChecked()) {
            serviceType += "52,";
        }
        if (specialCheck.isChecked()) {
            serviceType += "54,";
        }
        if (sceneCheck.isChecked()) {
            serviceType += "55,";
        }
        if (adjustingCheck.isChecked()) {
            serviceType += "53,";
        }
        if (researchCheck.isChecked()) {
            serviceType += "56,";
        }
    }

    /**
     * 处理可能在json数据中返回null的字段
     */
    private String catchValue(String value) {
        // Maps null to an empty string and returns any other value unchanged, so the area text and
        // request parameters never contain "null".
        String data = value;
        if (data == null) {
            data = "";
        }
        return data;
    }

    /********************** 拍照 ******************************/
    private TokePhotpUtils tPhotpUtils = new TokePhotpUtils(this);
    /**
     * Set by the two card handlers before the photo popup opens. doPhoto reads it to choose the
     * preview view, and createUploadTask captures it as attCode.
     */
    private String tag = "";

    /**
     * 选择或拍摄第一张证件照片
     */
    @Event(R.id.instructorCardLayout)
    private void adjustingCard(View view) {
        // The click is bound to the instructorCardLayout container, not to the image view itself.
        tag = "ggzs";
        myGetPhotoPopup.showAsDropDown(view);
    }

    /**
     * 选择或拍摄第二张证件照片
     */
    @Event(R.id.driverCard)
    private void driverCard(View view) {
        // Any tag other than "ggzs" sends the picture to driverCard, so this value only matters
        // for the upload's attCode.
        tag = "jszs";
        myGetPhotoPopup.showAsDropDown(view);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on result code first. Every RESULT_OK result is treated as a photo whatever its
        // request code; area picks come back with result code 1.
        switch (resultCode) {
            case RESULT_OK:
                // Dismissing the photo popup here makes sure it is closed after either the camera
                // or the album returns.
                myGetPhotoPopup.dismiss();
                doPhoto(requestCode, data);
                break;
            case 1://选择区域后返回
                if (requestCode == SELECT_SERVICE_AREA) {
                    if (data != null) {
                        // The picked area replaces the whole model, including its street
                        // description, which the display then includes.
                        AreasModel tempArea = (AreasModel) data.getSerializableExtra("currentAddress");
                        if (tempArea != null) {
                            serviceAreasModel = tempArea;
                            String serviceAreaContent = checkStr(serviceAreasModel.getProvDesc()) +
                                    checkStr(serviceAreasModel.getCityDesc()) +
                                    checkStr(serviceAreasModel.getAreaDesc()) +
                                    checkStr(serviceAreasModel.getStreetDesc());
                            serviceArea.setText(serviceAreaContent);
                        } else {
                            ToastUtil.showToast(QualificationCargoActivity.this, "选择服务区域异常");
                        }
                    } else {
                        ToastUtil.showToast(QualificationCargoActivity.this, "选择服务区域异常");
                    }
                } else if (requestCode == SELECT_FILLEXPRESS_AREA) {
                    if (data != null) {
                        AreasModel tempArea = (AreasModel) data.getSerializableExtra("currentAddress");
                        if (tempArea != null) {
                            fillAreasModel = tempArea;
                            String fillExpressAreaContent = checkStr(fillAreasModel.getProvDesc()) +
                                    checkStr(fillAreasModel.getCityDesc()) +
                                    checkStr(fillAreasModel.getAreaDesc()) +
                                    checkStr(fillAreasModel.getStreetDesc());
                            fillexpressArea.setText(fillExpressAreaContent);
                        } else {
                            ToastUtil.showToast(QualificationCargoActivity.this, "选择邮寄地址异常");
                        }
                    } else {
                        ToastUtil.showToast(QualificationCargoActivity.this, "选择邮寄地址异常");
                    }
                }
                break;
        }

    }

    /***
     * 判断字符串是否为空
     *
     * @param temp 需要判断的字符串
     * @return String
     */
    private String checkStr(String temp) {
        // Returns an empty string for null and the input otherwise; it behaves the same as
        // catchValue.
        if (temp == null) {
            temp = "";
        }
        return temp;
    }

    /**
     * 照片处理
     */
    @SuppressLint("DefaultLocale")
    private void doPhoto(int requestCode, Intent data) {
        // Request code 2 means an album pick and takes its URI from the returned intent. Any other
        // code reuses the photoUri already held by tPhotpUtils from taking a photo.
        try {
            // 2: 从相册选择
            if (requestCode == 2) {
                if (data == null) {
                    ToastUtil.showToast(this, "选择图片文件出错");
                    return;
                }
                tPhotpUtils.photoUri = data.getData();
                if (tPhotpUtils.photoUri == null) {
                    ToastUtil.showToast(this, "选择图片文件出错");
                    return;
                }
            }

            // Only the DATA column is asked for, because a file path is needed to decode and
            // compress the image.
            String[] pojo = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            // Below Honeycomb the activity-managed query is used; from Honeycomb on the content
            // resolver is queried directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cursor = this.managedQuery(tPhotpUtils.photoUri, pojo, null, null,
                        null);
            } else {
                cursor = this.getContentResolver().query(tPhotpUtils.photoUri, pojo, null, null, null);
            }

            // Cleared first, so a failed or empty query leaves null and the extension check below
            // rejects it.
            picPath = null;
            if (cursor != null) {
                try {
                    // The path is read from the first row, and the cursor is closed in finally
                    // whether or not reading succeeds.
                    int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                    cursor.moveToFirst();
                    picPath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
            // Only lower- or upper-case .png and .jpg are accepted. Mixed case such as ".Jpg", or
            // ".jpeg", is rejected with a toast.
            if (picPath == null || !(picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                ToastUtil.showToast(this, "选择图片文件不正确");
                return;
            } else {
                // The preview bitmap comes from BitUtils. When it is null, nothing is shown and no
                // upload starts.
                Bitmap bit = BitUtils.compFromPath(picPath, this);
                if (bit != null) {
                    if (tag.equals("ggzs")) {
                        adjustingCard.setImageBitmap(bit);
                    } else {
                        driverCard.setImageBitmap(bit);
                    }
                    uploadBuilder1();
                }
            }
        } catch (Exception e) {
            // Any exception while resolving or decoding is logged and reported with the same toast
            // as a bad pick.
            e.printStackTrace();
            ToastUtil.showToast(this, "选择图片文件出错");
        }
    }

    private void uploadBuilder1() {
        // The upload sends bytes compressed from picPath, not the preview bitmap.
        byte[] mBitmap = CompressImgs.compToWidthByte(picPath);
        onUploadClicked(mBitmap);
    }

    private void onUploadClicked(byte[] mBitmap) {
        UploadTask mUploadTask;
        // Null bytes from compression stop the upload with a toast, and no task is created.
        if (mBitmap == null) {
            ToastUtil.showToast(this, "请先选择文件");
            return;
        }
        mUploadTask = createUploadTask(mBitmap);
        // The task goes to the shared BizService instance, which init prepared in onAfterOnCreate.
        BizService.getInstance().upload(mUploadTask);
    }

    /**
     * @param mBitmap 压缩后的图片数据
     * @return 图片上传任务
     */
    protected UploadTask createUploadTask(byte[] mBitmap) {
        final String attCode = tag;
        // Each callback posts its work to mMainHandler. onUploadStateChange does nothing.
        UploadTask task = new PhotoUploadTask(mBitmap, new IUploadTaskListener() {

            @Override
            public void onUploadSucceed(final FileInfo result) {
                // After the file is stored, a second request records its URL with the server; only
                // that request decides the success toast the user sees.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("图片url", result.url);
                        String url = PathConfigUtils.ctAppOtherUrl + "upLoadImg";
                        MyRequestParams params = new MyRequestParams(QualificationCargoActivity.this, url);
                        // The attachment name is the user id, then the current time in
                        // milliseconds, then ".jpg". A user id "u7" and time 12345 give
                        // "u712345.jpg".
                        params.addParameter("attName", CTConstants.USERID + System.currentTimeMillis() + ".jpg");
                        params.addParameter("attUrl", result.url);
                        // attCode is the tag captured when the upload task was built, so it names
                        // the card this photo was taken for.
                        params.addParameter("attCode", attCode);

                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("请求成功", result + "===");
                                RespondSimpleModel respondModel = JSONUtils.fromJson(result, new TypeToken<RespondSimpleModel>() {
                                });
                                // This endpoint reports through the code field, not resultCode:
                                // "success" and "fail" show toasts, and "3333" goes to
                                // TokenUtils.disabledToken.
                                if (respondModel != null && "success".equals(respondModel.getCode())) {
                                    ToastUtil.showToast(QualificationCargoActivity.this, "上传成功");
                                } else if (respondModel != null && "fail".equals(respondModel.getCode())) {
                                    ToastUtil.showToast(QualificationCargoActivity.this, respondModel.getMessage());
                                } else if (respondModel != null && "3333".equals(respondModel.getCode())) {
                                    TokenUtils.disabledToken(QualificationCargoActivity.this);
                                } else {
                                    ToastUtil.showToast(QualificationCargoActivity.this, "上传失败，请稍后再试");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("请求失败", ex.toString() + "===");
                                ToastUtil.showToast(QualificationCargoActivity.this, "上传失败，请稍后再试");
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {
                            }
                        });
                    }
                });
            }

            @Override
            public void onUploadStateChange(ITask.TaskState state) {

            }

            @Override
            public void onUploadProgress(final long totalSize, final long recvDataSize) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The product recvDataSize * 100 is divided as a float and truncated. For
                        // example 512 of 2048 bytes gives 25, and a fresh toast shows for every
                        // progress event.
                        long percent = (long) (recvDataSize * 100 / (totalSize * 1.0f));
                        Log.e("上传进度为：", percent + "%");
                        ToastUtil.showToast(QualificationCargoActivity.this, "图片上传中，请稍后……\n当前进度为：" + percent + "%");
                    }
                });
            }

            @Override
            public void onUploadFailed(final int errorCode, final String errorMsg) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("上传结果失败", "ret:" + errorCode + " msg:" + errorMsg);
                        // Upload failures are logged with the library's error code and message;
                        // the user only sees a generic toast.
                        ToastUtil.showToast(QualificationCargoActivity.this, "上传图片失败");
                    }
                });
            }

        });
        // Every photo task carries the PHOTO_SIGN value from BizService as its authorisation
        // before it is returned for upload.
        task.setAuth(BizService.PHOTO_SIGN);
        return task;
    }
}

/*
 * Lets the user enter a waybill for an order: it loads any saved express record, shows it, lets
 * the user pick a courier, attach a waybill photo from camera or album, and submit. initData reads
 * the orderNo, caseNo and serviceId extras. serviceId "7" goes through ApiRequest mapped calls and
 * hurtExpressModel; any other value goes through xUtils POSTs and expressModel. Both load paths
 * end in bindExpressViews, which also sets imgPath. On submit, a local photo path is uploaded
 * first, and the returned URL replaces imgPath before submitExpressInfo sends the record. Back
 * navigation may prompt to submit unsaved edits.
 */
package com.dorbedor.app.activity.cargowork;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbedor.app.R;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.popup.ExpressPopup;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.popup.RecordPopup;
import com.dorbedor.app.model.FillexpressHurtModel;
import com.dorbedor.app.model.FillexpressModel;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.model.RespondSimpleModel;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.PhotoHelper;
import com.dorbedor.app.utils.TokePhotpUtils;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.PermissionUtils;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.write_express)
public class FillExpressActivity extends BaseFragmentActivity {
    @ViewInject(R.id.titleText)
    TextView titleView;
    /**
     * Holds the self-pickup / pay-on-arrival radio choice; it is made visible only on the
     * serviceId "7" path and hidden otherwise.
     */
    @ViewInject(R.id.typeLinear)
    private LinearLayout typeLinear;
    //自提
    @ViewInject(R.id.selfService)
    private RadioButton selfServiceRadio;
    //货到付款
    @ViewInject(R.id.arrivedPay)
    private RadioButton arrivedPayRadio;
    /**
     * phoneGrid and phoneLinear are shown together or hidden together: hidden for self-pickup,
     * shown for pay on arrival and always on the non-"7" path.
     */
    @ViewInject(R.id.phoneGrid)
    private GridLayout phoneGrid;
    @ViewInject(R.id.phoneLinear)
    private LinearLayout phoneLinear;
    //选择快递
    @ViewInject(R.id.expressDropBox)
    private LinearLayout expressDropBox;
    /**
     * selectImg and selectName are filled by ExpressPopup.show and by bindExpressViews;
     * selectName's text is also compared in handleBackAction to detect edits.
     */
    @ViewInject(R.id.selectImg)
    private ImageView selectImg;
    @ViewInject(R.id.selectName)
    private TextView selectName;

    @ViewInject(R.id.expressEdit)
    private EditText expressEdit;
    /**
     * Shown only once imgPath is non-empty, and hidden again when the browse screen reports the
     * photo removed.
     */
    @ViewInject(R.id.expressPhoto)
    private ImageView expressPhotoView;

    @ViewInject(R.id.receiverName)
    private TextView receiverNameView;
    @ViewInject(R.id.receiverPhone)
    private TextView receiverPhoneView;
    @ViewInject(R.id.expressAddress)
    private TextView expressAddressView;

    /**
     * Stays null until the courier box is first tapped; submitExpressInfo reads its
     * selectedExpress to decide which courier to send.
     */
    ExpressPopup dropDownPopup;// 快递公司弹出窗
    RecordPopup cancelDialog;// 不保存修改对话框

    String expressAddressText;// 快递地址
    String receiverNameText;// 收件人姓名
    String receiverPhoneText;// 收件人电电话

    /**
     * Parsed response of the non-"7" load; only its first list element is used.
     */
    RespondSimpleModel<List<FillexpressModel>> expressResponse;

    /**
     * Loaded record for the non-"7" path, while hurtExpressModel holds the "7" path;
     * bindExpressViews replaces a null one with an empty instance.
     */
    FillexpressModel expressModel;
    FillexpressHurtModel hurtExpressModel;

    /**
     * Three states drive submitExpress: empty means no photo, a value starting with "http" is an
     * already uploaded URL sent as is, and anything else is a local file path that must be
     * uploaded first.
     */
    String imgPath = "";
    //put data
    String orderNo = "", caseNo = "";
    /**
     * Chooses the backend and model for the whole screen; only the exact string "7" takes the
     * mapped-API path.
     */
    String serviceId = "";

    /**
     * Built in initData; its two text buttons are given handlers there, so show() must not be
     * called before initData runs.
     */
    private GetPhotoPopup photoPickPopup = null;
    /**
     * Launches the camera or album; its imageUri is read back in handlePickedImage once the result
     * arrives.
     */
    private PhotoHelper photoHelper = new PhotoHelper(this);
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used both as the request code for the photo browse screen and as the result code that screen
     * returns to mean the photo was removed.
     */
    public static final Integer FILLEXPRESS_CODE = 101;

    @Override
    protected void initView() {

    }

    /**
     * Reads the intent extras, wires the photo picker popup, then loads the saved record from the
     * backend that serviceId selects.
     */
    @Override
    protected void initData() {
        super.initData();
        mCosClientManager = new CosClientManager(getApplicationContext());
        titleView.setText("填写快递单号");

        // Null extras become empty strings, so the later equals checks and request parameters
        // never receive null.
        orderNo = nullToEmpty(getIntent().getStringExtra("orderNo"));
        caseNo = nullToEmpty(getIntent().getStringExtra("caseNo"));
        serviceId = nullToEmpty(getIntent().getStringExtra("serviceId"));
        photoPickPopup = new GetPhotoPopup(FillExpressActivity.this);
        // The camera choice first asks for the camera permission through RxPermissions and only
        // then starts the capture.
        photoPickPopup.takePhotoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickPopup.dismiss();
                RxPermissions rxPermissions = new RxPermissions(FillExpressActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // true means granted and opens the camera; false shows an alert that
                        // points the user to the permission.
                        onPermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(FillExpressActivity.this, "申请权限失败~");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            photoHelper.takePhoto();
                        } else {
                            PermissionUtils.showPermissionAlert(FillExpressActivity.this, "照相机");
                        }
                    }
                });

            }
        });
        // The album choice starts the picker directly, with no permission request.
        photoPickPopup.photoAlbumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickPopup.dismiss();
                photoHelper.pickFromAlbum();
            }
        });
        // Example: serviceId "7" calls loadHurtExpress; "", "3" or a missing extra all call
        // loadExpressFromServer.
        if ("7".equals(serviceId)) {
            loadHurtExpress();
        } else {
            loadExpressFromServer();
        }
    }

    /**
     * Shows the delivery-type radios and fetches the saved record by orderNo and caseNo. The
     * response is handled on the main thread, so bindExpressViews may touch views; a failure only
     * toasts the server message. The receiver details come from the response and not from intent
     * extras.
     */
    private void loadHurtExpress() {
        typeLinear.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("caseNo", caseNo);
        addSubscription(ApiRequest.requestMapped(params, "healthOldWorkService.getExpress", FillexpressHurtModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.dorbedor.app.network.Result<FillexpressHurtModel>>() {
                    @Override
                    public void call(com.dorbedor.app.network.Result<FillexpressHurtModel> result) {
                        if (result.success) {
                            hurtExpressModel = result.data;
                            bindExpressViews();
                        } else {
                            ToastUtil.showDefaultToast(FillExpressActivity.this, result.message);
                        }
                    }
                }));
    }

    /**
     * Takes the receiver address, name and phone from intent extras, hides the delivery-type
     * radios, then POSTs orderNo and caseNo to fetch any saved waybill.
     */
    private void loadExpressFromServer() {// 加载已填快递信息
        // 收件资料
        expressAddressText = "快递地址：" + nullToEmpty(getIntent().getStringExtra("expressAddress"));
        receiverNameText = nullToEmpty(getIntent().getStringExtra("expressLinkman"));
        receiverPhoneText = nullToEmpty(getIntent().getStringExtra("expressLinkphone"));

        expressAddressView.setText(expressAddressText);
        receiverNameView.setText(receiverNameText);
        receiverPhoneView.setText(receiverPhoneText);

        typeLinear.setVisibility(View.GONE);
        String url = ServerConfig.orderBaseUrl + "hyorder/queryHyExpress.jhtml";
        AppRequestParams params = new AppRequestParams(FillExpressActivity.this, url);

        params.addParameter("orderNo", orderNo);
        params.addParameter("caseNo", caseNo);
        x.http().post(params, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("请求成功", result + "===");
                expressResponse = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<List<FillexpressModel>>>() {
                });
                // Result code "0000" counts as success. An empty or null list leaves the form at
                // its layout defaults, and bindExpressViews is not called.
                if (expressResponse != null && "0000".equals(expressResponse.getResultCode())) {
                    List<FillexpressModel> dataModels = expressResponse.getResultObject();
                    if (dataModels != null && dataModels.size() > 0) {
                        expressModel = dataModels.get(0);
                        bindExpressViews();
                    }

                } else if (expressResponse != null && "3333".equals(expressResponse.getResultCode())) {
                    // Result code "3333" hands off to AuthUtils.logoutOnExpire instead of showing
                    // an error.
                    AuthUtils.logoutOnExpire(FillExpressActivity.this);
                } else {
                    // Any other response or a parse failure clears imgPath, so a later submit
                    // sends no photo.
                    imgPath = "";
                    ToastUtil.showDefaultToast(FillExpressActivity.this, "获取快递信息失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败", ex.toString() + "===");
                imgPath = "";
                ToastUtil.showDefaultToast(FillExpressActivity.this, "获取快递信息失败");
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
     * The title-bar back button and the hardware back key share handleBackAction; the key passes
     * expressEdit only as the anchor view for the confirm popup.
     */
    @Event(R.id.leftImg)
    private void back(View v) {
        handleBackAction(v);
    }

    @Override
    public void onBackPressed() {
        handleBackAction(expressEdit);
    }

    //选择快递公司
    @Event(R.id.expressDropBox)
    @SuppressLint("NewApi")
    private void dropBox(View v) {
        // Each tap builds a new popup, so submit sees only the choice made in the most recently
        // opened one.
        dropDownPopup = new ExpressPopup(FillExpressActivity.this);
        dropDownPopup.show(v, selectName, selectImg);
        // On dismiss the box goes back to its rounded background; while the popup is open it uses
        // the right-angle variant set below.
        dropDownPopup.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // setBackground needs API 16, so SDK_INT above JELLY_BEAN uses it and older
                // devices use setBackgroundDrawable; the same split repeats below.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    expressDropBox.setBackground(getResources().getDrawable(R.drawable.drop_down_box));
                } else {
                    expressDropBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.drop_down_box));
                }
            }
        });
        if (dropDownPopup.isShowing()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                expressDropBox.setBackground(getResources().getDrawable(R.drawable.drop_down_box_rightangle));
            } else {
                expressDropBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.drop_down_box_rightangle));
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                expressDropBox.setBackground(getResources().getDrawable(R.drawable.drop_down_box));
            } else {
                expressDropBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.drop_down_box));
            }
        }

    }

    // 上传快递单照片
    @Event(R.id.takePhoto)
    private void doPhoto(View v) {
        // Opens the camera/album chooser anchored on the tapped view; the picked image returns
        // through onActivityResult.
        photoPickPopup.show(v);
    }

    // 跳转快递单照片浏览界面
    @Event(R.id.expressPhoto)
    private void expressPhoto(View v) {
        // Passes the current imgPath, either a local path or a URL, to the browse screen;
        // returning FILLEXPRESS_CODE there clears the photo here.
        Intent browseIntent = new Intent(FillExpressActivity.this, CargoPhotoBrowseActivity.class);
        browseIntent.putExtra("tag", "express");
        browseIntent.putExtra("imgpath", imgPath);

        browseIntent.putExtra("orderNo", orderNo);
        browseIntent.putExtra("serviceId", serviceId);


        startActivityForResult(browseIntent, FILLEXPRESS_CODE);
    }

    // 提交快递信息至服务器
    @Event(R.id.submit)
    private void submitExpress(View v) {
        // The progress dialog is hidden by whichever callback ends the chain: the upload failure
        // or the submit response.
        showProgressDialog(FillExpressActivity.this, "正在提交中~");
        if (imgPath == null || imgPath.equals("") || imgPath.startsWith("http")) {
            submitExpressInfo();
        } else {
            uploadExpressPhoto(new File(imgPath));
        }
    }


    /***
     * 到付和自提tips
     * @param group
     * @param checkedId
     */
    @Event(type = RadioGroup.OnCheckedChangeListener.class, value = R.id.type)
    private void postTypeOnCheckedChanged(RadioGroup group, int checkedId) {
        // Self-pickup hides the receiver phone area and pay on arrival shows it; submitExpressInfo
        // reads the same radio state.
        switch (checkedId) {
            case R.id.selfService:
                phoneGrid.setVisibility(View.GONE);
                phoneLinear.setVisibility(View.GONE);
                break;
            case R.id.arrivedPay:
                phoneGrid.setVisibility(View.VISIBLE);
                phoneLinear.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Sends the record through the backend chosen by serviceId. It expects imgPath to be empty or
     * already an uploaded URL, which submitExpress and uploadExpressPhoto ensure.
     */
    private void submitExpressInfo() {
        if ("7".equals(serviceId)) {
            Map<String, Object> params = new HashMap<>();
            // Pay on arrival sends isSelfService "0" with the waybill number and photo;
            // self-pickup sends only "1", with no number or photo.
            if (arrivedPayRadio.isChecked()) {//货到付款
                params.put("isSelfService", "0");
                // Spaces are stripped, so "1234 5678 90" is sent as "1234567890"; other whitespace
                // is kept.
                params.put("expressNo", expressEdit.getText() == null ? "" : expressEdit.getText().toString().replaceAll(" ", ""));
                params.put("expressPic", imgPath);
            } else {//自提
                params.put("isSelfService", "1");
            }

            params.put("orderNo", orderNo);
            // With no popup opened, the loaded courier is sent, else the default courier
            // "YD"/"韵达快递". The default matches the name handleBackAction compares against.
            if (dropDownPopup != null && dropDownPopup.selectedExpress != null) {
                params.put("expressType", dropDownPopup.selectedExpress.getExpressType());
                params.put("expressName", dropDownPopup.selectedExpress.getExpressName());
            } else if (hurtExpressModel != null && hurtExpressModel.getExpressType() != null) {
                params.put("expressType", hurtExpressModel.getExpressType());
                params.put("expressName", hurtExpressModel.getExpressName());
            } else {
                // 默认是韵达
                FillexpressModel defaultExpress = new FillexpressModel("韵达快递", "YD", R.drawable.empress_yunda);
                params.put("expressType", defaultExpress.getExpressType());
                params.put("expressName", defaultExpress.getExpressName());
            }
            // On success the screen closes; on failure it stays open with the server message. The
            // dialog is hidden either way.
            addSubscription(ApiRequest.requestMapped(params, "healthOldWorkService.saveExpress", Object.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<com.dorbedor.app.network.Result<Object>>() {
                        @Override
                        public void call(com.dorbedor.app.network.Result<Object> result) {
                            hideProgressDialog();
                            if (result.success) {
                                ToastUtil.showDefaultToast(FillExpressActivity.this, "提交成功~");
                                finish();
                            } else {
                                ToastUtil.showDefaultToast(FillExpressActivity.this, result.message);
                            }
                        }
                    }));
        } else {
            // Unlike the "7" path, the number and photo are always sent here, whatever the radio
            // state.
            String url = ServerConfig.orderBaseUrl + "hyorder/insertHyExpress.jhtml";
            AppRequestParams params = new AppRequestParams(FillExpressActivity.this, url);

            params.addParameter("expressNo", expressEdit.getText() == null ? "" : expressEdit.getText().toString().replaceAll(" ", ""));
            params.addParameter("expressPic", imgPath);
            params.addParameter("orderNo", orderNo);
            if (dropDownPopup != null && dropDownPopup.selectedExpress != null) {
                params.addParameter("expressType", dropDownPopup.selectedExpress.getExpressType());
                params.addParameter("expressName", dropDownPopup.selectedExpress.getExpressName());
            } else if (expressModel != null && expressModel.getExpressType() != null) {
                params.addParameter("expressType", expressModel.getExpressType());
                params.addParameter("expressName", expressModel.getExpressName());
            } else {
                // 默认是韵达
                FillexpressModel defaultExpress = new FillexpressModel("韵达快递", "YD", R.drawable.empress_yunda);
                params.addParameter("expressType", defaultExpress.getExpressType());
                params.addParameter("expressName", defaultExpress.getExpressName());
            }
            // Sends the parameters as a JSON body instead of form fields.
            params.setAsJsonContent(true);
            x.http().post(params, new CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e("请求成功", result + "===");
                    RespondSimpleModel respond = GsonUtils2.fromJson(result, new TypeToken<RespondSimpleModel<Object>>() {
                    });
                    // The same "0000" success and "3333" expired-session codes as the load
                    // request.
                    if (respond != null && "0000".equals(respond.getResultCode())) {
                        ToastUtil.showDefaultToast(FillExpressActivity.this, "提交成功");
                        finish();
                    } else if (respond != null && "3333".equals(respond.getResultCode())) {
                        AuthUtils.logoutOnExpire(FillExpressActivity.this);
                    } else {
                        ToastUtil.showDefaultToast(FillExpressActivity.this, "提交失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("请求失败", ex.toString() + "===");
                    ToastUtil.showDefaultToast(FillExpressActivity.this, "提交失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the dialog closes
                    // in every outcome of this request.
                    hideProgressDialog();

                }
            });
        }
    }

    /**
     * Uploads the local waybill photo and then submits. The quality, degree and watermarkType
     * values are passed as given.
     */
    private void uploadExpressPhoto(File file) {
        showProgressDialog(this, "正在上传图片...");

        Map<String, Object> params = new HashMap<>();
        params.put("quality", "0");
        params.put("degree", "0");
        params.put("watermarkType", "0");

        addSubscription(ApiRequest.upload(params, "fileCosService.uploadImageToCos", ImageResponseModel.class, file.getName(), file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.dorbedor.app.network.Result<ImageResponseModel>>() {
                    @Override
                    public void call(com.dorbedor.app.network.Result<ImageResponseModel> result) {
                        if (result.success) {
                            // The returned URL replaces the local path; if it starts with "http",
                            // a repeated submit skips the upload.
                            imgPath = result.data.getUrl();

                            submitExpressInfo();
                        } else {
                            LogUtils.logFormat("上传结果失败", " msg:" + result.message);
                            // Hidden here because submitExpressInfo, which would otherwise hide
                            // it, is not reached.
                            hideProgressDialog();
                            ToastUtil.showDefaultToast(FillExpressActivity.this, "图片上传失败");
                        }
                    }
                }));
    }

    //韵达
    @Event(R.id.yunda)
    private void yunda(View v) {
        // This and the handlers below each pass a fixed number string to makeCall.
        makeCall(FillExpressActivity.this, "95546");
    }

    //中通
    @Event(R.id.zhongtong)
    private void zhongtong(View v) {
        makeCall(FillExpressActivity.this, "95311");
    }

    //宅急送
    @Event(R.id.zhaijisong)
    private void zhaijisong(View v) {
        makeCall(FillExpressActivity.this, "4006789000");
    }

    //ems
    @Event(R.id.ems)
    private void ems(View v) {
        makeCall(FillExpressActivity.this, "11183");
    }

    //圆通
    @Event(R.id.yuantong)
    private void yuantong(View v) {
        makeCall(FillExpressActivity.this, "95554");
    }

    //顺风
    @Event(R.id.shunfeng)
    private void shunfeng(View v) {
        makeCall(FillExpressActivity.this, "95338");
    }

    //申通
    @Event(R.id.shentong)
    private void shentong(View v) {
        makeCall(FillExpressActivity.this, "95543");
    }

    /**
     * A null context falls back to the application context. ACTION_DIAL opens the dialer with the
     * number filled in and does not place the call itself.
     */
    public void makeCall(Context context, String phone) {
        if (context == null) {
            context = this.getApplicationContext();
        }
        if (phone == null || phone.replaceAll(" ", "").equals("")) {
            ToastUtil.showDefaultToast(context, "电话号码为空，无法拨打。请手动输入号码后拨打。");
            makeCallDial(context, phone);
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * A null number becomes "", giving the URI "tel:" and an empty dialer.
     */
    public void makeCallDial(Context context, String phone) {
        if (phone == null) {
            phone = "";
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Results of the browse screen are matched by request code. Any other request with RESULT_OK
     * is taken as a camera or album result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILLEXPRESS_CODE) {
            if (resultCode == FILLEXPRESS_CODE) {
                imgPath = "";
                expressPhotoView.setVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_OK) {
            // Closes the chooser in case it is still shown, then reads the image.
            photoPickPopup.dismiss();
            handlePickedImage(requestCode, data);
        }
    }

    /**
     * For album picks the URI comes from the returned intent and is stored in
     * photoHelper.imageUri. For camera results the imageUri already held by photoHelper is used,
     * then resolved to a file path through MediaStore.
     */
    private void handlePickedImage(int requestCode, Intent data) {
        try {
            // 2: 从相册选择
            if (requestCode == TokePhotpUtils.PICK_PHOTO) {
                if (data != null) {
                    photoHelper.imageUri = data.getData();
                    if (photoHelper.imageUri == null) {
                        ToastUtil.showDefaultToast(FillExpressActivity.this, "选择图片文件出错");
                        return;
                    }
                } else {
                    ToastUtil.showDefaultToast(FillExpressActivity.this, "选择图片文件出错");
                    return;
                }
            }
            // Asks the content resolver for the DATA column, which gives the file path that the
            // upload step needs.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(photoHelper.imageUri, filePathColumns, null, null, null);

            String pickedPath = null;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
                    cursor.moveToFirst();
                    pickedPath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }

			/* Check if file is with extention */
            if ((pickedPath == null) || !(pickedPath.toLowerCase(Locale.CHINESE).endsWith(".png")
                    || pickedPath.toLowerCase(Locale.CHINESE).endsWith(".jpg") || pickedPath.toLowerCase(Locale.CHINESE).endsWith(".jpeg"))) {
                // Reached when the path is null or does not end in .png, .jpg or .jpeg, ignoring
                // case: "/sdcard/a.JPG" passes, "/sdcard/a.gif" lands here.
                ToastUtil.showDefaultToast(FillExpressActivity.this, "选择图片文件不正确");
            } else {
                // A local path, so the next submit uploads it before sending.
                imgPath = pickedPath;
                expressPhotoView.setVisibility(View.VISIBLE);
                x.image().bind(expressPhotoView, imgPath);
            }
        } catch (Exception e) {
            // Any exception is only printed, leaving imgPath and the preview as they were.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private CosClientManager mCosClientManager;

    /**
     * Copies the loaded record into the form for the current path and sets imgPath from the saved
     * photo, so an unchanged photo is resent as is on submit.
     */
    private void bindExpressViews() {
        String expressType = null;
        if ("7".equals(serviceId)) {
            // Only isSelfService "1" selects self-pickup; any other value, or no record, selects
            // pay on arrival.
            if (hurtExpressModel != null && "1".equals(hurtExpressModel.getIsSelfService())) {
                selfServiceRadio.setChecked(true);
                arrivedPayRadio.setChecked(false);
                phoneGrid.setVisibility(View.GONE);
                phoneLinear.setVisibility(View.GONE);
            } else {
                selfServiceRadio.setChecked(false);
                arrivedPayRadio.setChecked(true);
                phoneGrid.setVisibility(View.VISIBLE);
                phoneLinear.setVisibility(View.VISIBLE);
            }
            if (hurtExpressModel == null) {
                // An empty model lets the getters below run without null checks; its null courier
                // fields make submit fall back to the default courier.
                hurtExpressModel = new FillexpressHurtModel();
            }
            expressEdit.setText(nullToEmpty(hurtExpressModel.getExpressNo()));
            x.image().bind(expressPhotoView, hurtExpressModel.getExpressPic());

            selectName.setText(nullToEmpty(hurtExpressModel.getExpressName()));
            // 收件资料
            expressAddressText = "快递地址：" + nullToEmpty(hurtExpressModel.getExpressAddress());
            receiverNameText = nullToEmpty(hurtExpressModel.getRecipientName());
            receiverPhoneText = nullToEmpty(hurtExpressModel.getRecipientTel());

            expressAddressView.setText(expressAddressText);
            receiverNameView.setText(receiverNameText);
            receiverPhoneView.setText(receiverPhoneText);

            expressType = hurtExpressModel.getExpressType();
            // The saved photo value normally lets handleBackAction and submitExpress treat the
            // photo as already uploaded.
            imgPath = nullToEmpty(hurtExpressModel.getExpressPic());
        } else {
            // The non-"7" path always shows the phone area, since it has no delivery-type choice.
            phoneGrid.setVisibility(View.VISIBLE);
            phoneLinear.setVisibility(View.VISIBLE);
            if (expressModel == null) {
                expressModel = new FillexpressModel();
            }
            expressEdit.setText(nullToEmpty(expressModel.getExpressNo()));
            x.image().bind(expressPhotoView, expressModel.getExpressPic());

            selectName.setText(nullToEmpty(expressModel.getExpressName()));
            expressType = expressModel.getExpressType();
            imgPath = nullToEmpty(expressModel.getExpressPic());
        }
        // Maps the courier code to its icon; a null or unknown code leaves the layout's icon in
        // place.
        if ("YD".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_yunda));
        } else if ("ZTO".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_zhongtong));
        } else if ("ZJS".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_zhaijisong));
        } else if ("EMS".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_ems));
        } else if ("YTO".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_yuantong));
        } else if ("SF".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_shunfeng));
        } else if ("STO".equals(expressType)) {
            selectImg.setImageDrawable(getResources().getDrawable(R.drawable.empress_shentong));
        }

        // The preview is shown only when a photo value exists, so an empty record keeps it hidden.
        if (imgPath != null && !imgPath.equals("")) {
            expressPhotoView.setVisibility(View.VISIBLE);
            x.image().bind(expressPhotoView, imgPath);
        }
    }

    /**
     * The "7" path closes at once. Otherwise the form is compared with the loaded record, and a
     * confirm popup asks to submit when it differs.
     */
    private void handleBackAction(View v) {
        if ("7".equals(serviceId)) {
            finish();
        } else {
            cancelDialog = new RecordPopup(FillExpressActivity.this);
            cancelDialog.contentText.setText("检测到快递信息有变动，是否提交？");
            cancelDialog.affirmText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.popupWindow.dismiss();
                    // Confirming runs the normal submit flow; the null view is never read there.
                    submitExpress(null);
                }
            });
            cancelDialog.cancelText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    finish();
                }
            });
            // With no loaded record, the entry counts as changed if there is a non-empty, non-URL
            // picture path, a waybill number, or a courier other than the default.
            if (expressModel == null) {
                if ((imgPath != null && !imgPath.startsWith("http") && !imgPath.equals("")) || !expressEdit.getText().toString().replaceAll(" ", "").equals("")
                        || !selectName.getText().toString().equals("韵达快递")) {
                    cancelDialog.show(v);
                } else {
                    finish();
                }
            } else {
                // Here the number is compared without stripping spaces: a loaded "123" against an
                // edited "123 " counts as changed and opens the dialog.
                if ((imgPath != null && !imgPath.startsWith("http") && !imgPath.equals("")) || !expressEdit.getText().toString().equals(nullToEmpty(expressModel.getExpressNo())) || !selectName.getText().toString().equals(nullToEmpty(expressModel.getExpressName()))) {
                    cancelDialog.show(v);
                } else {// 快递数据无改动，关闭
                    finish();
                }
            }
        }
    }

    /**
     * Maps null to "" and returns any other string unchanged, including "" and strings made only
     * of spaces.
     */
    private String nullToEmpty(String c) {
        return c == null ? "" : c;
    }
}

/*
 * Hosts a web page in a WebView and answers its bridge calls with native features: location,
 * device info, camera and gallery capture, a local key-value cache, image preview, OCR,
 * navigation-bar control, and opening or closing further pages of this same activity. Setup runs
 * in onCreate, then initLayout, then afterInitView, which builds the client and bridge, reads the
 * intent extras, loads the URL and registers all handlers. Camera and file-picker requests leave
 * state in fields such as pendingCamera, cameraPending, selectedFiles and the upload counters.
 * onActivityResult and the uploader callbacks later use that state to reply to the page. Server
 * time is requested on resume until one request succeeds, and its offset stamps camera watermarks.
 */
package com.telrirex.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrirex.core.BaseActivity;
import com.telrirex.core.BaseApplication;
import com.telrirex.core.config.ConfigHelper;
import com.telrirex.core.database.LiteValueStore;
import com.telrirex.core.image.preview.PreviewLauncher;
import com.telrirex.core.net.APIResult;
import com.telrirex.core.net.RxData;
import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.utils.DeviceInfo;
import com.telrirex.core.utils.FileUtils;
import com.telrirex.core.utils.JsonParser;
import com.telrirex.core.utils.Logger;
import com.telrirex.core.utils.NetworkInfo;
import com.telrirex.core.utils.ThreadUtils;
import com.telrirex.core.utils.ToastUtils;
import com.telrirex.work.filepicker.PickerFileInfo;
import com.telrirex.work.jsbean.JSGetCameraBean;
import com.telrirex.work.jsbean.JSGetDeviceInfoBean;
import com.telrirex.work.jsbean.JSGetGeoLocationBean;
import com.telrirex.work.jsbean.JSInBackButton;
import com.telrirex.work.jsbean.JSInCameraBean;
import com.telrirex.work.jsbean.JSInHelpButtonBean;
import com.telrirex.work.jsbean.JSInNavTitleBean;
import com.telrirex.work.jsbean.JSInNavigationBar;
import com.telrirex.work.jsbean.JSInOpenWebViewBean;
import com.telrirex.work.jsbean.JSInPopBackBean;
import com.telrirex.work.jsbean.JSTempCameraBean;
import com.telrirex.work.dao.PhotoCacheDao;
import com.telrirex.work.model.LocationModel;
import com.telrirex.work.model.OnLineTimeModel;
import com.telrirex.work.model.PinganSiteCodeRequestModel;
import com.telrirex.work.model.PinganSiteCodeResponseModel;
import com.telrirex.work.model.UploadFilesRequestModel;
import com.telrirex.work.ocr.GalleryOcrHandler;
import com.telrirex.work.ocr.OcrHandler;
import com.telrirex.work.sdkcallback.CiasAPI;
import com.telrirex.work.upload.UploadImageCallback;
import com.telrirex.work.util.ApiUrls;
import com.telrirex.work.util.Base64Encoder;
import com.telrirex.work.util.BitmapCompressor;
import com.telrirex.work.util.CameraRotationTransform;
import com.telrirex.work.util.DateFormatter;
import com.telrirex.work.util.KeyboardResizer;
import com.telrirex.work.util.LoadingDialogs;
import com.telrirex.work.util.NavConfig;
import com.telrirex.work.util.NetworkUtils;
import com.telrirex.work.util.PageSession;
import com.telrirex.work.util.WatermarkDrawable;
import com.telrirex.work.util.WebViewUtils;
import com.telrirex.work.web.BridgeWebViewClient;
import com.telrirex.work.web.ErrorPageListener;
import com.telrirex.work.web.JsBridge;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ErrorPageListener so BridgeWebViewClient can swap in the error layout. Implements
 * UploadImageCallback so ImageUploader can report each picked file's upload result, which is
 * passed on to submitOtherFiles.
 */
public class PageWebViewActivity extends BaseActivity implements ErrorPageListener, UploadImageCallback {

    /**
     * When true, the back action asks for confirmation through backConfirmDialog instead of
     * walking history, and afterInitView also reads the order and contact extras from the intent.
     */
    boolean isAlertDialog = false;
    String orderStatus = "";
    String orderType = "";
    String orderNo = "";
    String serviceCode = "";
    String caseNo = "";
    String linkTel = "";
    String linkMan = "";
    String signaturePath = "";
    BridgeWebViewClient webClient = null;
    private WebView webView;
    private LinearLayout pageLayout;
    private JsBridge jsBridge;
    /**
     * Taken from WorkState.picDir when the activity is constructed, and passed to PageSession.init
     * in afterInitView.
     */
    private String appKey = WorkState.picDir;
    private LinearLayout errorPageLayout;
    /**
     * Passed on to pages opened through openWebView. When true, the watermark shows the caseNo
     * cached by the setExamInfo handler instead of this activity's own caseNo.
     */
    private boolean isSourceFromExam;
    AlertDialog.Builder backConfirmDialog;
    /**
     * Cleared by the page through setBackButton or setNavigationBar. While it is false, onKeyDown
     * skips the base class's back-key handling.
     */
    boolean backEnabled = true;
    private ImageUploader uploader;
    private ProgressDialog progressDialog;
    /**
     * Written on the main thread when the time request succeeds and read by compressAndUpload on a
     * worker thread, hence volatile. Once it is true, onResume stops requesting server time.
     */
    private volatile boolean serverTimeSynced = false;
    /**
     * Registered in onCreate for the local finish action that the closeWebViews handler
     * broadcasts, so one broadcast closes every instance still registered. onDestroy unregisters
     * it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Name of the page's JavaScript function, taken from the file-picker result. It is called with
     * no arguments once saveOtherFile succeeds.
     */
    private String callBackFunction;
    private String caseType;
    /**
     * Files from the picker. After each upload, the entry's path is replaced by the returned file
     * code, or by an empty string if the upload failed.
     */
    private ArrayList<PickerFileInfo> selectedFiles;
    /**
     * Holds the bridge callback and watermark flag of the latest getCamera call, so
     * compressAndUpload can answer the page after the picker returns.
     */
    private JSTempCameraBean pendingCamera;
    private OcrHandler ocrManager;
    private String buyerUserId;
    /**
     * Media paths captured just before the camera opens. deleteStaleImages subtracts them from a
     * fresh query to find the image the camera added.
     */
    private List<String> existingImagePaths;
    /**
     * Set when a camera or gallery request starts. Further getCamera calls are ignored until
     * compressAndUpload finishes or a result arrives with no data.
     */
    private boolean cameraPending;

    public static void setCookie(String url) {

        if (!"aPartner".equals("")) {
            return;
        }

        String token = BaseApplication.token;
        String cookieString = "tk=" + token + ";" + "path=/";


        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookieString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The light status bar flag exists from API 23, so it is only set there. It is applied to
        // the decor view before the base onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        // This action string must match the one the closeWebViews handler broadcasts, or the
        // receiver never fires.
        IntentFilter filter = new IntentFilter("com.telrirex.work.PageWebViewActivity.finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.webviewpage);

        webView = findViewById(R.id.page_content);
        pageLayout = findViewById(R.id.pageLayout);
        this.errorPageLayout = findViewById(R.id.errorPage);
        // The back-home button drops this activity's location listener before closing. onDestroy
        // performs the same unregister.
        findViewById(R.id.backhome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationTracker.getInstance().getLocationCallback().unregister(PageWebViewActivity.this);
                PageWebViewActivity.this.finish();
            }
        });
    }

    @Override
    public void afterInitView() {
        // Builds the bridge stack in order: first the uploader, page session and keyboard resizer,
        // then BridgeWebViewClient, then JsBridge around that client with JsEchoHandler as the
        // default handler. Every handler registered later needs jsBridge to exist.
        WebViewUtils.appendUserAgent(webView);
        uploader = new ImageUploader(this, this, this);
        PageSession.init(appKey);
        KeyboardResizer.attach(this);
        webClient = new BridgeWebViewClient(this, webView);
        webClient.setErrorPageHandler(this);
        // Lets the client show or hide the native title bar and set its text in response to page
        // events.
        webClient.setActionListener(new BridgeWebViewClient.WebActionListener() {
            @Override
            public void hideTitle() {
                setTitleLayoutVisible(false);
            }

            @Override
            public void showTitle() {
                setTitleLayoutVisible(true);
            }

            @Override
            public void setTitle(String text) {
                setPageTitle(text);
            }
        });
        jsBridge = new JsBridge(this, webView, webClient, new JsEchoHandler());
        // This setting is static, so it switches off remote debugging for every WebView in the
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        // finish only schedules the close, so the rest of this method still runs in this call.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.netConnetFail);
            finish();
        }


        isAlertDialog = getIntent().getBooleanExtra("isAlertDialog", false);

        isSourceFromExam = getIntent().getBooleanExtra("isSourceFromExam", false);

        // Missing extras become empty strings, so request models and the watermark never receive
        // null for these fields.
        caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
        orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
        serviceCode = getIntent().getStringExtra("serviceCode") == null ? "" : getIntent().getStringExtra("serviceCode");
        if (isAlertDialog) {

            // The positive button, labeled cancel, only dismisses the dialog. The negative button,
            // labeled confirm, sets result code 10002 for the caller and finishes.
            backConfirmDialog = new AlertDialog
                    .Builder(this)
                    .setTitle("提示：")
                    .setMessage("是否返回基本信息界面？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {

                            dialog.dismiss();
                            setResult(10002);
                            finish();
                        }
                    });

            // These extras are read only in the confirm-on-back flow. buyerUserId in particular
            // stays null otherwise, and loadAppKeys sends it as it is.
            orderStatus = getIntent().getStringExtra("orderStatus") == null ? "" : getIntent().getStringExtra("orderStatus");
            orderType = getIntent().getStringExtra("orderType") == null ? "" : getIntent().getStringExtra("orderType");
            orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
            signaturePath = getIntent().getStringExtra("signaturePath") == null ? "" : getIntent().getStringExtra("signaturePath");
            buyerUserId = getIntent().getStringExtra("buyerUserId") == null ? "" : getIntent().getStringExtra("buyerUserId");
            linkTel = getIntent().getStringExtra("linkTel") == null ? "" : getIntent().getStringExtra("linkTel");
            linkMan = getIntent().getStringExtra("linkMan") == null ? "" : getIntent().getStringExtra("linkMan");

        }

        onPostInit();

        if (getIntent().getStringExtra("title") != null) {
            setPageTitle(getIntent().getStringExtra("title"));
        }
        // An empty or missing url leaves the WebView blank and shows a toast, but the activity
        // stays open.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {

            String loadUrl = getIntent().getStringExtra("url");
            setCookie(loadUrl);
            webView.loadUrl(loadUrl);
        } else {
            ToastUtils.show("访问路径异常");
        }
        loadAppKeys();
        // Registers this activity with the shared location tracker. onDestroy, the back-home
        // button and closeWebViews each undo this.
        LocationTracker.getInstance().getLocationCallback().register(this);
        registerJsHandlers();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);


        // Created last. onActivityResult and the localOCR handler call it, and its listener loads
        // each URL it produces into the WebView.
        ocrManager = new GalleryOcrHandler(this, orderNo, caseNo, serviceCode);
        ocrManager.setListener(new OcrHandler.ResultListener() {
            @Override
            public void onResult(String url) {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Posts buyerUserId to the getkey endpoint on an IO thread. On success it copies appPrivate,
     * channelName and appPublic from the response into shared WorkState fields on the main thread.
     * Failures are only logged.
     */
    private void loadAppKeys() {

        String url = ApiUrls.getWorkApiUrl() + "aiLoss/getkey.jhtml";
        PinganSiteCodeRequestModel requestModel = new PinganSiteCodeRequestModel();
        requestModel.buyerUserId = buyerUserId;

        addSubscription(RxData.excute(url, GsonUtils.toJson(requestModel), PinganSiteCodeResponseModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<PinganSiteCodeResponseModel>>() {
                    @Override
                    public void accept(APIResult<PinganSiteCodeResponseModel> result) {
                        // An unsuccessful result changes nothing, so the WorkState fields keep
                        // their previous values.
                        if (result.isSuccess) {
                            PinganSiteCodeResponseModel siteCodeResponseModel = result.result;
                            WorkState.currentRemark = siteCodeResponseModel.appPrivate;
                            WorkState.currentCustomerName = siteCodeResponseModel.channelName;
                            WorkState.currentCustomerPhone = siteCodeResponseModel.appPublic;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.log("PageWebViewActivity", throwable.toString());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before stopLoading, clearing and destroy. After
        // that, the broadcast receiver and location listener are released and CiasAPI is told the
        // page closed.
        if (webView != null && pageLayout != null) {

            pageLayout.removeView(webView);
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        LocationTracker.getInstance().getLocationCallback().unregister(this);
        CiasAPI.onPagerWebClosed(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An error while resuming the WebView is logged instead of propagating out of onResume.
        try {
            webView.onResume();
        } catch (Exception e) {
            Logger.log("error", e.toString());
        }

        // Retries the server-time request on every resume until one succeeds. After that, camera
        // watermarks use the cached offset.
        if (!serverTimeSynced) {
            syncServerTime();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the WebView first, then the base activity, which is the reverse of the order in
        // onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onGoback() {
        // The back action chooses among three outcomes. In the confirm-on-back flow it shows the
        // dialog. Otherwise it steps back one page in WebView history if there is one, and if not,
        // it closes the activity.
        if (isAlertDialog) {

            // A fresh dialog is created from the builder on each back action.
            backConfirmDialog.create().show();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When no data comes back, the else branch clears cameraPending. A cancelled capture that
        // returns no intent therefore lets the page request the camera again.
        if (data != null) {

            // The OCR handler sees each result first. When it returns true it has consumed the
            // result and nothing below runs.
            if (ocrManager.handleResult(requestCode, data)) return;


            switch (requestCode) {

                // 文件选择器
                case 10:
                    // The file-picker result replaces the current callback name, case type, case
                    // number and order number before any upload starts.
                    selectedFiles = data.getParcelableArrayListExtra("fileList");
                    String fileType = data.getStringExtra("fileType");
                    callBackFunction = data.getStringExtra("callBack");
                    caseType = data.getStringExtra("caseType");
                    caseNo = data.getStringExtra("caseNo");
                    orderNo = data.getStringExtra("orderNo");

                    // A missing file type defaults to "0". It is stored in uploadFileType because
                    // the upload callbacks read that field, not this local, when calling
                    // submitOtherFiles.
                    fileType = TextUtils.isEmpty(fileType) ? "0" : fileType;
                    uploadFileType = fileType;

                    // The counters are reset before any upload starts, so every callback counts
                    // toward this batch. With three files, submitOtherFiles saves the list on the
                    // third callback.
                    totalUploads = selectedFiles.size();
                    completedUploads = 0;
                    progressDialog = LoadingDialogs.showProgress(this);
                    // The user cannot dismiss the dialog. submitOtherFiles dismisses it when the
                    // save request ends, and it is dismissed at once here when the list is empty.
                    progressDialog.setCancelable(false);

                    if (totalUploads > 0) {
                        for (int i = 0; i < selectedFiles.size(); i++) {
                            // The index i travels with the upload, so its result can be written
                            // back to the matching list entry.
                            uploadFile(selectedFiles.get(i), fileType, i);
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                case PictureConfig.REQUEST_CAMERA:
                    if (resultCode == RESULT_OK) {
                        // Reports the confirm-picture step for this order through NavConfig before
                        // the image is processed.
                        NavConfig.dispatchAction(this, NavConfig.confirmPictureType, orderNo);
                        // 图片选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                        // Only the first selected item is used, and the gallery request allows at
                        // most one pick anyway.
                        final String mediaPath = selectList.get(0).getPath();

                        // Compression and the blocking Glide load in compressAndUpload run here on
                        // a worker thread, off the main thread.
                        ThreadUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Camera results are tagged 2 and gallery results 3.
                                    // compressAndUpload deletes source files and uses server time
                                    // only for type 2.
                                    int picType = 1;
                                    if (requestCode == PictureConfig.REQUEST_CAMERA) {
                                        picType = 2;
                                    } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                                        picType = 3;
                                    }
                                    compressAndUpload(mediaPath, picType);
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                    break;
                case 17:
                    // The returned ocrResult string is loaded into the WebView as a URL, which
                    // runs it when it is a javascript: URL.
                    if (resultCode == RESULT_OK && data.hasExtra("ocrResult") && webView != null) {
                        String javascript = data.getStringExtra("ocrResult");
                        webView.loadUrl(javascript);
                    }
                    break;
            }
        }else {
            cameraPending = false;
        }
    }

    @Override
    public void showErrorPage(WebView webView, int errorCode, String description, String imageUrl) {
        // Swaps the WebView out for the static error layout.
        errorPageLayout.setVisibility(View.VISIBLE);
        this.webView.setVisibility(View.GONE);
    }

    private void uploadFile(PickerFileInfo pickFileInfo, String fileType, int index) {
        // Hands the file to ImageUploader with its list index as the last argument. The callbacks
        // use that index to find the entry again.
        uploader.uploadImageForCurrentUser(pickFileInfo.getName(), pickFileInfo.getPath(), true, index);
    }

    /**
     * Progress of the current picker batch. submitOtherFiles increments completedUploads once per
     * callback and resets both counters once the batch is complete.
     */
    int completedUploads = 0;
    int totalUploads = 0;
    /**
     * File type of the current batch, read by both upload callbacks.
     */
    private String uploadFileType = "0";

    /**
     * Called once per upload result. It records the file code for that index and saves the whole
     * batch only on the last result. With two files, the first call raises completedUploads to 1
     * and returns; the second raises it to 2, resets the counters and posts every entry with a
     * non-empty path to saveOtherFile. On success the page's callback function runs; otherwise a
     * toast shows the message. The progress dialog is dismissed in either case.
     */
    private void submitOtherFiles(String fileType, String otherFilePath, Object info) {

        if (info instanceof Integer) {

            selectedFiles.get((Integer) info).setPath(otherFilePath);
        }

        completedUploads++;
        if (completedUploads < totalUploads) {

            return;
        }

        // An empty or missing list stops here without a request, and the counters are left as they
        // are.
        if (selectedFiles == null || selectedFiles.size() == 0) {

            return;
        } else {

            completedUploads = 0;
            totalUploads = 0;
        }

        String url = ApiUrls.getWorkApiUrl() + "other/saveOtherFile.jhtml";
        UploadFilesRequestModel requestModelList = new UploadFilesRequestModel();

        List<UploadFilesRequestModel.CaseOtherFilesEntity> filesList = new ArrayList();

        for (PickerFileInfo pickerFileInfo : selectedFiles) {

            UploadFilesRequestModel.CaseOtherFilesEntity requestModel = new UploadFilesRequestModel.CaseOtherFilesEntity();

            requestModel.caseNo = caseNo;
            requestModel.orderNo = orderNo;
            requestModel.caseType = caseType;
            // USERID is parsed as an integer, so a non-numeric value throws at this point.
            requestModel.createBy = Integer.valueOf(BaseApplication.USERID);
            requestModel.fileName = pickerFileInfo.getName();
            requestModel.filePath = pickerFileInfo.getPath();
            requestModel.fileType = fileType;
            // Size is sent in whole kilobytes, rounded down: 1536 bytes becomes "1".
            requestModel.fileSize = String.valueOf(pickerFileInfo.getSize() / 1024L);

            // Entries whose upload failed carry an empty path and are left out, so the request
            // lists only stored files.
            if (!TextUtils.isEmpty(pickerFileInfo.getPath())) {

                filesList.add(requestModel);
            }
        }

        requestModelList.caseNo = caseNo;
        requestModelList.caseType = caseType;
        requestModelList.caseOtherFiles = filesList;
        addSubscription(RxData.excute(url, GsonUtils.toJson(requestModelList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object objectAPIResult) throws Exception {
                        APIResult baseResult = (APIResult) objectAPIResult;
                        progressDialog.dismiss();
                        if (baseResult.isSuccess) {

                            // Builds javascript:name() to invoke the page function with no
                            // arguments.
                            String finalWebUrl = "javascript:" + callBackFunction + "()";
                            setCookie(finalWebUrl);
                            webView.loadUrl(finalWebUrl);
                        } else {

                            ToastUtils.show(baseResult.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        progressDialog.dismiss();
                        ToastUtils.show(throwable.toString());
                    }
                }));
    }

    private void setTitleLayoutVisible(boolean isVisible) {
        // clTitleLayout is inherited from the base activity; this method only toggles its
        // visibility.
        clTitleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void upLoadImageSuccess(String url, String fileCode, Object extra) {


        // The fileCode returned by the upload becomes the file's path in the save request.
        submitOtherFiles(uploadFileType, fileCode, extra);
    }

    @Override
    public void upLoadImageError(String msg, Object extra) {
        Logger.log("Demo", "上传结果:失败! msg:" + msg);


        // A failed upload still counts toward the batch. It passes an empty path, so the file
        // drops out of the request while the counter still reaches the total.
        submitOtherFiles(uploadFileType, "", extra);
    }

    /**
     * Default bridge handler. It answers any callback with a fixed text, then sends the page one
     * message whose reply is only logged, and one message that expects no reply.
     */
    class JsEchoHandler implements JsBridge.JsHandler {

        @Override
        public void handle(String data, JsBridge.JsCallback jsCallback) {
            if (jsCallback != null) {
                jsCallback.onCallBack("Java said:Right back atcha");
            }

            jsBridge.send("I expect a response!", new JsBridge.JsCallback() {
                @Override
                public void onCallBack(String responseData) {
                    Logger.log("===UserServerHandler", "Got response! " + responseData);
                }
            });

            jsBridge.send("Hi");
        }
    }

    private void registerJsHandlers() {
        // Groups the handler registrations. Each registered name is what the page passes to the
        // bridge to reach that handler.
        registerLocationAndDeviceHandlers();
        registerCacheHandlers();
        registerOcrHandlers();
        registerImageHandlers();
    }

    private void registerLocationAndDeviceHandlers() {
        // 获取地图坐标
        jsBridge.registerHandler("getGeoLocation", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // Reads the last location cached in WorkState. With no location, the reply carries
                // zero coordinates and code "9999" instead of "0000".
                LocationModel locationModel = WorkState.location;
                String responseData = "";
                if (locationModel != null) {
                    JSGetGeoLocationBean jsGetGeoLocationBean = new JSGetGeoLocationBean(locationModel.latitude, locationModel.longitude, locationModel.province, locationModel.city, locationModel.area, locationModel.street, "0000", "请求成功");
                    responseData = GsonUtils.toJson(jsGetGeoLocationBean);
                } else {
                    JSGetGeoLocationBean jsGetGeoLocationBean = new JSGetGeoLocationBean(0.0, 0.0, null, null, null, null, "9999", "当前未获取到位置信息");
                    responseData = GsonUtils.toJson(jsGetGeoLocationBean);
                }
                if (callback != null) {
                    callback.onCallBack(responseData);
                }
            }
        });
        // 获取设备信息
        jsBridge.registerHandler("getDeviceInfo", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {

                // Only the model, network type and OS version vary per device; the remaining reply
                // fields are fixed values.
                JSGetDeviceInfoBean deviceInfoBean = new JSGetDeviceInfoBean(DeviceInfo.getDeviceModel(), NetworkInfo.getNetworkType(), DeviceInfo.getOsVersion(), "2", "0000", "请求成功");
                String responseData = GsonUtils.toJson(deviceInfoBean);
                if (callback != null) {
                    callback.onCallBack(responseData);
                }
            }
        });
        // 获取相机（拍照/上传）
        jsBridge.registerHandler("getCamera", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {

                // Registers this activity with the location tracker on every request, including
                // duplicate requests that return just below.
                LocationTracker.getInstance().getLocationCallback().register(PageWebViewActivity.this);
                // 忽略重复请求
                if (cameraPending) {
                    return;
                }
                // Missing or unparsable input leaves source and watermark at 0, which means camera
                // capture with a watermark.
                JSInCameraBean reqBean = JsonParser.fromJson(data, new TypeToken<JSInCameraBean>() {
                });
                int cameraType = 0, watermark = 0;
                if (reqBean != null) {
                    cameraType = reqBean.source;
                    watermark = reqBean.watermark;
                }
                //0为拍照，其他为从相册选择
                if (cameraType == 0) {
                    // 照相
                    snapshotImagePaths();
                    NavConfig.dispatchAction(PageWebViewActivity.this, NavConfig.takePhotosType, orderNo);
                    PictureSelector.create(PageWebViewActivity.this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.REQUEST_CAMERA);
                } else {
                    // 打开相册
                    PictureSelector.create(PageWebViewActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_white_style)
                            .isCamera(false)
                            .maxSelectNum(1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                // The picker result arrives later through onActivityResult, so the callback is
                // already stored here when compressAndUpload needs it.
                pendingCamera = new JSTempCameraBean(cameraType, watermark, callback);
                cameraPending = true;
            }
        });
        // 新开WebView
        jsBridge.registerHandler("openWebView", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // The new page gets this page's case number, order number and exam flag, but not
                // isAlertDialog. Its back action therefore walks history instead of asking for
                // confirmation.
                JSInOpenWebViewBean reqBean = JsonParser.fromJson(data, new TypeToken<JSInOpenWebViewBean>() {
                });
                String url = reqBean == null ? "" : reqBean.url;

                Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("caseNo", caseNo);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("isSourceFromExam", isSourceFromExam);
                PageWebViewActivity.this.startActivity(intent);
            }
        });
        // 返回
        jsBridge.registerHandler("popBack", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                JSInPopBackBean reqBean = JsonParser.fromJson(data, new TypeToken<JSInPopBackBean>() {
                });
                // Only nativeBack "0" with history available steps back in the WebView. Any other
                // value, including missing input, closes the activity.
                String nativeBack = reqBean == null ? "" : reqBean.nativeBack;
                if ("0".equals(nativeBack) && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // 更改导航栏标题
        jsBridge.registerHandler("setNavTitle", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                JSInNavTitleBean reqBean = JsonParser.fromJson(data, new TypeToken<JSInNavTitleBean>() {
                });
                String title = reqBean == null ? "" : reqBean.title;
                if (!TextUtils.isEmpty(title)) {
                    setPageTitle(title);
                }
            }
        });
        // Web页面帮助按钮
        jsBridge.registerHandler("setHelpButton", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                JSInHelpButtonBean reqBean = JsonParser.fromJson(data, new TypeToken<JSInHelpButtonBean>() {
                });
                final String url = reqBean == null ? "" : reqBean.url;
                String show = reqBean == null ? "" : reqBean.show;
                // Here "0" shows the help menu and any other value hides it. The menu opens the
                // given url in a new instance of this activity.
                if ("0".equals(show)) {
                    showTvMenu("帮助网站");
                    mTvMenu.setVisibility(View.VISIBLE);
                    mTvMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
                            intent.putExtra("url", url);
                            PageWebViewActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    setTvMenuVisible(View.GONE);
                }
            }
        });
        // 后退按钮
        jsBridge.registerHandler("setBackButton", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                JSInBackButton reqBean = JsonParser.fromJson(data, new TypeToken<JSInBackButton>() {
                });
                String show = reqBean == null ? "" : reqBean.show;
                // "1" hides the back button and disables the back key. Any other value, including
                // missing input, restores both.
                if ("1".equals(show)) {
                    backEnabled = false;
                    hideBack();
                } else {
                    backEnabled = true;
                    showBack();
                }
            }
        });
        // 设置导航栏
        jsBridge.registerHandler("setNavigationBar", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // Combines setBackButton, setNavTitle and setHelpButton in one call, using the
                // same value conventions as those handlers.
                JSInNavigationBar reqBean = JsonParser.fromJson(data, new TypeToken<JSInNavigationBar>() {
                });
                String showBackButton = reqBean == null ? "" : reqBean.showBackButton;
                String title = reqBean == null ? "" : reqBean.title;
                String showHelpButton = reqBean == null ? "" : reqBean.showHelpButton;
                final String helpUrl = reqBean == null ? "" : reqBean.helpUrl;
                if ("1".equals(showBackButton)) {
                    backEnabled = false;
                    hideBack();
                } else {
                    backEnabled = true;
                    showBack();
                }
                if (!TextUtils.isEmpty(title)) {
                    setPageTitle(title);
                }
                if ("0".equals(showHelpButton)) {
                    showTvMenu("问题帮助");
                } else {
                    setTvMenuVisible(View.GONE);
                }
                // The click listener is set even while the menu is hidden, and it replaces any
                // earlier listener. A click opens helpUrl only when it is non-empty.
                if (mTvMenu != null) {
                    mTvMenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(helpUrl)) {
                                Intent intent = new Intent(PageWebViewActivity.this, PageWebViewActivity.class);
                                intent.putExtra("url", helpUrl);
                                PageWebViewActivity.this.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });
        // 关闭 WebView
        jsBridge.registerHandler("closeWebViews", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // Clears every location listener, then broadcasts the finish action. Each
                // registered instance's finishReceiver answers it by closing, this one included.
                LocationTracker.getInstance().getLocationCallback().clearAll();
                LocalBroadcastManager.getInstance(PageWebViewActivity.this)
                        .sendBroadcast(new Intent("com.telrirex.work.PageWebViewActivity.finish"));
            }
        });
        // 是否显示“返回按键、标题、帮助按键”
        jsBridge.registerHandler("controlNavigationBar", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    String show = json.optString("show");
                    // "1" hides the title bar. Anything else, including a missing key, shows it.
                    setTitleLayoutVisible("1".equals(show) ? false : true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 缓存 Exam 任务号
        jsBridge.registerHandler("setExamInfo", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    // The value stays in LiteValueStore under caseNo across pages.
                    // compressAndUpload reads it for the watermark when the page came from an
                    // exam.
                    String caseNo = json.optString("caseNo");
                    if (!TextUtils.isEmpty(caseNo)) {
                        LiteValueStore.putValue("caseNo", caseNo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void registerCacheHandlers() {
        // 本地缓存
        jsBridge.registerHandler("setLocalCache", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, final JsBridge.JsCallback callback) {
                try {
                    // A missing minSaveTime reads as 0 through optLong. The DAO listener's outcome
                    // is mapped to the shared success or failure reply.
                    JSONObject json = new JSONObject(data);
                    String key = json.optString("key");
                    String value = json.optString("value");
                    long minSaveTime = json.optLong("minSaveTime");
                    PhotoCacheDao.addOrUpdate(key, value, minSaveTime, new PhotoCacheDao.OnSQLHandlerListener() {
                        @Override
                        public void onHandlerSuccess() {
                            replySuccess(callback);
                        }

                        @Override
                        public void onHandlerError() {
                            replyError(callback);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 读取本地缓存
        jsBridge.registerHandler("getLocalCache", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    String key = json.optString("key");
                    // The value is put as returned. org.json removes a key when its value is null,
                    // so a cache miss comes back without a value field.
                    String cacheValue = PhotoCacheDao.getValueByKey(key);

                    JSONObject object = new JSONObject();
                    try {
                        object.put("code", "0000");
                        object.put("message", "请求成功");
                        object.put("value", cacheValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onCallBack(object.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 删除单个缓存
        jsBridge.registerHandler("removeLocalCache", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, final JsBridge.JsCallback callback) {
                try {
                    JSONObject json = new JSONObject(data);
                    String key = json.optString("key");
                    PhotoCacheDao.removeByKey(key, new PhotoCacheDao.OnSQLHandlerListener() {
                        @Override
                        public void onHandlerSuccess() {
                            replySuccess(callback);
                        }

                        @Override
                        public void onHandlerError() {
                            replyError(callback);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // 清空所有缓存
        jsBridge.registerHandler("removeAllLocalCache", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, final JsBridge.JsCallback callback) {
                // Needs no input. It clears the cache entries of the current user and reports the
                // outcome through the shared replies.
                PhotoCacheDao.removeByUserId(new PhotoCacheDao.OnSQLHandlerListener() {
                    @Override
                    public void onHandlerSuccess() {
                        replySuccess(callback);
                    }

                    @Override
                    public void onHandlerError() {
                        replyError(callback);
                    }
                });
            }
        });
    }

    private void registerImageHandlers() {
        // 查看图片
        jsBridge.registerHandler("imageBrowser", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // Empty data, a missing or empty imageUrls array, and unparsable JSON each end in
                // their own toast. Otherwise all URLs open in the preview screen with its title
                // hidden.
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.show("无法查看图片，数据为空!");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    final ArrayList<String> pathsArray = new ArrayList<>();
                    JSONArray urlsArray = json.optJSONArray("imageUrls");
                    if (urlsArray != null && urlsArray.length() > 0) {
                        for (int i = 0; i < urlsArray.length(); i++) {
                            pathsArray.add(urlsArray.optString(i));
                        }
                        new PreviewLauncher.Builder().addPaths(pathsArray).hideTitle().build().start(PageWebViewActivity.this);
                    } else {
                        ToastUtils.show("无法查看图片，没有图片!");
                    }
                } catch (Exception e) {
                    ToastUtils.show("无法查看图片，数据错误!");
                }
            }
        });
    }

    private void registerOcrHandlers() {
        // 本地 OCR 识别
        jsBridge.registerHandler("localOCR", new JsBridge.JsHandler() {
            @Override
            public void handle(String data, JsBridge.JsCallback callback) {
                // The request and its callback go to ocrManager, which also gets the first look at
                // activity results in onActivityResult.
                ocrManager.recognize(data, callback);
            }
        });
    }

    /**
     * Shared reply for the cache handlers. This one sends code "0000"; replyError sends "9999". A
     * null callback receives nothing.
     */
    private void replySuccess(JsBridge.JsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", "0000");
            object.put("message", "请求成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onCallBack(object.toString());
        }
    }

    private void replyError(JsBridge.JsCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", "9999");
            object.put("message", "请求失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onCallBack(object.toString());
        }
    }

    /**
     * 压缩图片，加水印后回传给 JS
     */
    private void compressAndUpload(String mediaPath, int type) {


        // Runs on a worker thread started by onActivityResult, because it blocks on compression
        // and on Glide; UI changes go through runOnUiThread. On API 23 and below it first removes
        // the single image that appeared in the media store since the camera opened.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            deleteStaleImages();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(R.string.uploading);
            }
        });

        List<File> files = null;
        String destPath = mediaPath;
        try {
            // Luban returns the compressed files. If compression throws IOException, destPath
            // stays the original media path.
            files = Luban.with(ConfigHelper.getAppContext()).load(mediaPath).get();
            // For camera shots the original capture is deleted and FileUtils is notified, so only
            // the compressed copy remains.
            if (type == 2) {
                try {
                    File mediaFile = new File(mediaPath);
                    if (!mediaFile.delete()) {
                        Logger.warn("PageWebViewActivity", "文件删除失败");
                    } else {
                        FileUtils.notifyFileDeleted(mediaPath);
                    }
                } catch (Exception e) {
                }
            }
            destPath = files.get(0).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String name = "";
        // The name reported to the page uses .jpg for .jpeg files. Everything from the first dot
        // on is replaced, so IMG_1.jpeg becomes IMG_1.jpg.
        if (!TextUtils.isEmpty(destPath)) {
            name = new File(destPath).getName();
            if (name.endsWith(".jpeg")) {
                name = name.substring(0, name.indexOf(".")) + ".jpg";
            }
        }

        // Without a cached location, the coordinates fall back to 9999.0 and the address to an
        // empty string. These values go to the page as they are.
        String latitudeStr = WorkState.location == null ? "" : String.valueOf(WorkState.location.latitude);
        String longitudeStr = WorkState.location == null ? "" : String.valueOf(WorkState.location.longitude);
        String addrString = WorkState.location == null ? "" : WorkState.location.addrStr;
        addrString = TextUtils.isEmpty(addrString) ? "" : addrString;
        latitudeStr = TextUtils.isEmpty(latitudeStr) ? "9999.0" : latitudeStr;
        longitudeStr = TextUtils.isEmpty(longitudeStr) ? "9999.0" : longitudeStr;
        double latitude = 9999;
        double longitude = 9999;
        try {
            latitude = Double.parseDouble(latitudeStr);
            longitude = Double.parseDouble(longitudeStr);
        } catch (Exception e) {

        }

        WatermarkDrawable markDrawable = null;
        long allTime = System.currentTimeMillis();
        // A watermark is drawn only when the pending request asked for watermark 0. Camera shots
        // taken after server time is synced are stamped with device time plus serverTimeOffset and
        // the 网 prefix. Otherwise the file's own time is used with the 离 prefix, and that value is
        // also the time sent to the page.
        if (pendingCamera != null) {

            if (pendingCamera.watermark == 0) {
                String timeShow = "";
                if (type == 2 && serverTimeSynced) {
                    allTime = System.currentTimeMillis() + serverTimeOffset;
                    timeShow = "网:" + DateFormatter.formatTimestamp(allTime);
                } else {
                    allTime = FileUtils.getFileTime(destPath);
                    timeShow = "离:" + FileUtils.formatTime(allTime);
                }
                // Exam pages stamp the caseNo cached by setExamInfo; other pages stamp their own
                // caseNo.
                markDrawable = new WatermarkDrawable(isSourceFromExam ? LiteValueStore.getValue("caseNo", "") : caseNo, timeShow, type);
            }
        }
        RequestOptions glideRequestOptions = new RequestOptions().transform(new CameraRotationTransform(0, markDrawable, 250)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        try {
            // submit().get() blocks until Glide has decoded and transformed the image, which is
            // why this method must stay off the main thread. Both caches are skipped, so each shot
            // is decoded from its file.
            Bitmap bitmap = Glide.with(PageWebViewActivity.this).asBitmap().load(destPath).apply(glideRequestOptions).submit().get();

            if (type == 2) {
                // The compressed camera file is deleted once the bitmap is in memory.
                if (!new File(destPath).delete()) {
                    Logger.warn("PageWebViewActivity", "文件删除失败");
                }
            }

            // The bytes are compressed to BitmapCompressor's limit and sent base64-encoded,
            // together with the bitmap's height and width, byte count, name, location and time.
            byte[] imageBytes = BitmapCompressor.compressToLimit(bitmap);

            String base64Data = Base64Encoder.encode(imageBytes);
            String responseData = GsonUtils.toJson(new JSGetCameraBean(base64Data, bitmap.getHeight(), bitmap.getWidth(), imageBytes.length, name, longitude, latitude, addrString, allTime, "0000", "请求成功"));
            // Only the callback of the latest getCamera call is answered. If no request is stored,
            // the result is dropped.
            if (pendingCamera != null) {

                pendingCamera.jsCallback.onCallBack(responseData);
            }
            try {
                if (type == 2) {
                    if (!new File(destPath).delete()) {
                        Logger.warn("PageWebViewActivity", "文件删除失败");
                    }
                }
            } catch (Exception e) {

            }
        } catch (final Exception e) {
            // Any failure while decoding or replying is printed and the page gets no reply. The
            // loading dialog is still hidden below.
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });

        // Cleared after hiding the loading dialog is posted, so a new getCamera call is accepted
        // again whether or not this one succeeded.
        cameraPending = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When backEnabled is false, the back key returns false without calling super, so the base
        // activity's back handling never starts. Other keys always reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return backEnabled && super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onPostInit() {
    }

    /**
     * Milliseconds to add to device time to get server time. It is only used once serverTimeSynced
     * is true.
     */
    private long serverTimeOffset = 0;

    /**
     * Requests server time once and stores server time minus device time. A server at 10:00:05 and
     * a device at 10:00:00 give 5000 ms, so a camera shot taken at device time 11:00:00 is stamped
     * 11:00:05. An empty time or a failed request leaves serverTimeSynced false, so onResume tries
     * again.
     */
    private void syncServerTime() {
        if (serverTimeSynced) return;

        String url = ApiUrls.getWorkApiUrl() + "appAD/getSysTime.jhtml";
        addSubscription(RxData.excute(url, "", OnLineTimeModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<OnLineTimeModel>>() {
                    @Override
                    public void accept(APIResult<OnLineTimeModel> result) {
                        if (result.isSuccess) {
                            OnLineTimeModel time = result.result;
                            if (!TextUtils.isEmpty(time.time)) {
                                serverTimeOffset = DateFormatter.parseDateTime(time.time).getTime() - System.currentTimeMillis();
                                serverTimeSynced = true;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.log("PageWebViewActivity", throwable.toString());
                    }
                }));
    }

    private List<String> queryImagePaths() {
        String[] imageProjection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        // Lists the file paths of all images in external media, most recently modified first. A
        // null cursor yields an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, MediaStore.Images.Media.DATE_MODIFIED + "  desc");
        List<String> pathList = new ArrayList<>();
        if (null != cursor) {
            while (cursor.moveToNext()) {

                pathList.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            }
            cursor.close();
        }
        return pathList;
    }

    private void snapshotImagePaths() {
        // The query runs on a worker thread, so it does not hold up the camera launch that
        // follows.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                existingImagePaths = queryImagePaths();
            }
        });
    }

    /**
     * Compares the current media list with the snapshot taken before capture, and deletes an image
     * only when exactly one new path appeared. A snapshot of 40 paths and a current list of 41
     * leaves one path to delete, while 0 or 2 new paths leave everything as it is. The image's
     * media store row is then deleted too.
     */
    private void deleteStaleImages() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> currentImagePaths = queryImagePaths();
                // With no images at all there is nothing to compare.
                if (currentImagePaths == null || currentImagePaths.isEmpty()) {
                    return;
                }
                // Without a snapshot every current image counts as new, so deletion happens only
                // if the gallery holds exactly one image.
                if (existingImagePaths != null) {
                    currentImagePaths.removeAll(existingImagePaths);
                }

                if (currentImagePaths.size() == 1) {

                    File file = new File(currentImagePaths.get(0));
                    if (!file.delete()) {
                        Logger.warn("PageWebViewActivity", "文件删除失败");
                    }



                    updateFileFromDatabase(PageWebViewActivity.this, file);
                }
            }
        });
    }

    public static void updateFileFromDatabase(Context context, File file) {
        // Deletes the media store rows whose data path starts with the file's path, because the
        // LIKE pattern ends in %. /p/IMG_1.jpg matches itself and any longer path that begins with
        // it.
        String selection = MediaStore.Images.Media.DATA + " like ?";
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{file + "%"});
    }
}

/*
 * Hosts a web page inside a WebView and connects it to native features: signature capture, photo
 * recognition uploads, camera shots returned as Base64, and multi-file cloud uploads. initView
 * reads the Intent extras, sets up keyboard and navigation-bar handling, configures the signature
 * area, and loads the page. Results from other screens come back through onActivityResult, keyed
 * on the request code. Each branch either shows a native change or hands data back to the page
 * with a javascript: URL. EventBus events delivered on the main thread let other code toggle the
 * title bar and signature text, open the signature screen, or inject script. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.dorbedor.app.activity.work;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorbedor.app.R;
import com.dorbedor.app.activity.alignment.HybridWebViewClient;
import com.dorbedor.app.activity.alignment.ProgressWebChromeClient;
import com.dorbedor.app.activity.base.BaseFragmentActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.callback.KeyboardVisibilityHelper;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.filepicker.PickerFileInfo;
import com.dorbedor.app.popup.SignaturePopup;
import com.dorbedor.app.model.DidiCallbackModel;
import com.dorbedor.app.model.ImageResponseModel;
import com.dorbedor.app.model.request.UploadFilesRequestModel;
import com.dorbedor.app.model.request.UploadFilesRequestModel.CaseOtherFilesEntity;
import com.dorbedor.app.utils.NetworkUtils;
import com.dorbedor.app.utils.ThreadUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.ImageUtils;
import com.dorbedor.app.utils.KeyboardResizeHelper;
import com.dorbedor.app.utils.LoadingDialogs;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.ShareUtils;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.signature.CosClientManager;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.dorbedor.app.webview.WebViewHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.FileUploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The xUtils ContentView annotation inflates the layout and fills the ViewInject fields before
 * initView runs. That is why initView can use the views straight away.
 */
@ContentView(R.layout.webviewnewpage)
public class PageWebViewNewActivity extends BaseFragmentActivity implements OnClickListener, WebErrorListener {
    boolean showTitle = true;
    boolean isAlertDialog = false;
    boolean isVisitor = false;
    /**
     * These order fields start as empty strings rather than null, so the equals checks in initView
     * cannot throw when the alert-dialog extras are missing. The upload branch of onActivityResult
     * later overwrites caseNo and orderNo with whatever the file picker returned.
     */
    String dealStat = "";
    String orderType = "";
    String orderNo = "";
    String caseNo = "";
    String systemSource = "";
    /**
     * Unlike the fields around it, this is copied raw from the Intent and may be null.
     */
    private String buyerUserId;
    String lossSeqNo = "";
    private String orderCompany;

    @ViewInject(R.id.page_title)
    private View pageTitleLayout;
    @ViewInject(R.id.hide_title_layout)
    private View hideTitleLayout;
    @ViewInject(R.id.pageTitle)
    private TextView titleText;
    @ViewInject(R.id.back)
    private ImageView backButton;
    @ViewInject(R.id.page_content)
    private WebView webView;
    @ViewInject(R.id.pageLayout)
    private RelativeLayout pageLayout;
    @ViewInject(R.id.signatureLayout)
    private FrameLayout signatureLayout;
    @ViewInject(R.id.signatureText)
    private TextView signatureText;
    @ViewInject(R.id.signatureImage)
    private ImageView signatureImage;
    @ViewInject(R.id.share)
    private ImageView shareButton;
    @ViewInject(R.id.errorPage)
    private LinearLayout errorPageLayout;

    @ViewInject(R.id.huawei)
    private View navBarBackground;

    /**
     * Holds the path of the current signature image. It is filled from the Intent, from a saved
     * file under DCIM/Signatures, or from the signature screen's result (request code 1001).
     */
    String signaturePath = "";
    File signatureFile = null;
    SignaturePopup signatureDialog;

    Builder exitDialogBuilder;
    private WebSettings webSettings;
    /**
     * Tracks whether the navigation-bar background view should show. The keyboard listener only
     * toggles that view while this is true, and the settings observer keeps it in step with the
     * system setting.
     */
    private boolean navBarVisible;

    @Override
    protected void initWindow() {
        // Requested here because window features must be set before the content view is installed.
        requestWindowFeature(Window.FEATURE_PROGRESS);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        super.initView();
        // The client is built from the application context rather than the activity, so it is not
        // tied to this screen's lifecycle.
        appCache = new CosClientManager(getApplicationContext());
        // The page is told when the soft keyboard opens or closes by calling its global
        // updateKeyBoardFocusin and updateKeyBoardLoss functions. The navigation-bar background is
        // hidden while the keyboard is up, but only if that bar is currently shown.
        KeyboardVisibilityHelper.attach(this, new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (navBarVisible) {
                    navBarBackground.setVisibility(View.GONE);
                }
                webView.loadUrl("javascript:updateKeyBoardFocusin()");
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if (navBarVisible) {
                    navBarBackground.setVisibility(View.VISIBLE);
                }
                webView.loadUrl("javascript:updateKeyBoardLoss()");
            }
        });
        createCacheDir();
        orderCompany = getIntent().getStringExtra("orderCompany");
        // Only for this orderCompany value, the title back arrow first walks back through the page
        // history. It closes the screen once no history is left.
        if ("didi".equals(orderCompany)) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        // The observer watches the system setting for a collapsed navigation bar, with
        // notifyForDescendants set to true. onDestroy unregisters it whether or not it was
        // registered here.
        if (NetworkUtils.hasNavigationBar(this)) {
            getContentResolver()
                    .registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true, navBarObserver);
            navBarBackground.setVisibility(View.VISIBLE);
            navBarVisible = true;
        } else {
            navBarBackground.setVisibility(View.GONE);
            navBarVisible = false;
        }
        EventBus.getDefault().register(this);
        signatureText.setVisibility(View.GONE);
        KeyboardResizeHelper.assistActivity(this);
        // Remote inspection of the WebView is enabled only on debuggable builds running KitKat or
        // later, because setWebContentsDebuggingEnabled needs that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToastRes(this, R.string.netConnetFail);
            this.finish();
        }
        // The visitor flag is read from the extra spelled "isVistor". The sender must use that
        // exact key.
        showTitle = getIntent().getBooleanExtra("isShow", true);
        isAlertDialog = getIntent().getBooleanExtra("isAlertDialog", false);
        isVisitor = getIntent().getBooleanExtra("isVistor", false);
        // The exit confirmation builder only exists when isAlertDialog is true. back() and
        // onKeyDown check the same flag before showing it, so they never reach a null builder.
        if (isAlertDialog) {
            // The positive button only dismisses the dialog. The negative button reports result
            // code 10002 to the caller and closes the screen.
            exitDialogBuilder = new Builder(this).setTitle("提示：").setMessage("是否返回基本信息界面？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PageWebViewNewActivity.this.setResult(10002);
                            PageWebViewNewActivity.this.finish();
                        }
                    });
            // Each extra is read twice and replaced by "" when absent. This keeps the non-null
            // rule the later equals calls rely on.
            dealStat = getIntent().getStringExtra("dealStat") == null ? "" : getIntent().getStringExtra("dealStat");
            orderType = getIntent().getStringExtra("orderType") == null ? "" : getIntent().getStringExtra("orderType");
            orderNo = getIntent().getStringExtra("orderNo") == null ? "" : getIntent().getStringExtra("orderNo");
            caseNo = getIntent().getStringExtra("caseNo") == null ? "" : getIntent().getStringExtra("caseNo");
            signaturePath = getIntent().getStringExtra("signaturePath") == null ? "" : getIntent().getStringExtra("signaturePath");
            buyerUserId = getIntent().getStringExtra("buyerUserId");
            systemSource = getIntent().getStringExtra("systemSource") == null ? "" : getIntent().getStringExtra("systemSource");
            lossSeqNo = getIntent().getStringExtra("lossSeqNo") == null ? "" : getIntent().getStringExtra("lossSeqNo");
        }
        // The share extra chooses between the share button and the signature area. The signature
        // branch below may set the layout's visibility again.
        if (getIntent().getBooleanExtra("share", false)) {
            signatureLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            signatureLayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        }
        // Signature handling applies only when the order type is "0" and the system source is
        // empty or "0". Without the alert-dialog extras, orderType stays "" and this branch is
        // skipped.
        if (orderType.equals("0") && (systemSource.equals("") || systemSource.equals("0"))) {
            signatureDialog = new SignaturePopup(this, pageLayout);
            signatureLayout.setVisibility(View.VISIBLE);
            // Deal states 04, 06 and 08 allow signing. A signature already saved for the order is
            // shown, and tapping the text opens the signature screen through onClick.
            if (dealStat.equals("04") || dealStat.equals("06") || dealStat.equals("08")) {

                // The saved signature is looked up by order number. For example, orderNo A1 maps
                // to A1.jpg inside DCIM/Signatures on external storage.
                signatureFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Signatures/" + orderNo + (".jpg"));
                if (signatureFile.exists() && signatureFile.isFile()) {
                    signatureLayout.setVisibility(View.VISIBLE);
                    signatureText.setVisibility(View.VISIBLE);
                    signatureImage.setVisibility(View.VISIBLE);
                    signaturePath = signatureFile.getAbsolutePath();
                    x.image().bind(signatureImage, signaturePath);
                } else {
                    signatureLayout.setVisibility(View.VISIBLE);
                    signatureText.setVisibility(View.VISIBLE);
                    signatureImage.setVisibility(View.VISIBLE);
                }
                signatureText.setOnClickListener(this);
            } else {
                // In any other deal state the signature is read-only. The text click handler is
                // cleared, and the image tap below only previews the current signature.
                signatureText.setVisibility(View.VISIBLE);
                signatureImage.setVisibility(View.GONE);
                x.image().bind(signatureImage, signaturePath);

                signatureText.setOnClickListener(null);
                // The popup shows the existing signature when a path is known. Its modify and
                // submit buttons are rewired on every tap to show toasts only, so nothing is
                // changed or uploaded from this state.
                signatureImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signatureDialog.show(signatureImage);
                        if (!signaturePath.equals("")) {
                            x.image().bind(signatureDialog.signImage, signaturePath);
                        }
                        signatureDialog.modifyButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showDefaultToast(PageWebViewNewActivity.this, "订单当前状态不允许修改签名图片");
                            }
                        });
                        signatureDialog.submitButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showDefaultToast(PageWebViewNewActivity.this, "当前签名已经上传，无须重复上传");
                            }
                        });
                    }
                });
            }

        } else {
            signatureLayout.setVisibility(View.GONE);
        }
        signatureLayout.setVisibility(View.GONE);
        // The title extra is optional, and the title text stays as laid out when it is missing.
        if (getIntent().getStringExtra("title") != null) {
            setTitleText(getIntent().getStringExtra("title"));
        }

        // Without a url extra, the WebView is never configured or loaded and only a toast is
        // shown.
        if (getIntent().getStringExtra("url") != null) {
            Log.e("==url", getIntent().getStringExtra("url") + "===");
            initWebView(getIntent().getStringExtra("url"));
        } else {
            ToastUtil.showDefaultToast(this, "访问路径异常");
        }
        // A non-empty id extra triggers the news request. Its result is only logged.
        if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
            loadNews(getIntent().getStringExtra("id"));
        }
        // Runs last so the theme colour overrides any background the steps above may have set.
        applyTitleColor();
    }

    private void createCacheDir() {
        // The image cache directory must exist before copyFileToCache writes into it. mkdirs
        // failing returns false instead of throwing, so the catch only covers runtime errors.
        final File cacheDir = new File(AppConfig.imageCachePath);
        if ((!cacheDir.exists()) || (!cacheDir.isDirectory())) {
            try {
                cacheDir.mkdirs();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the id to the getNews service on an IO thread and observes the result on the main
     * thread. The Subscription is handed to the base activity's addSubscription.
     */
    private void loadNews(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        Subscription subscription = ApiRequest
                .requestMapped(map, "appNoticeService.getNews", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        if (result.success) {
                            Log.e("请求成功", result + "===");
                        } else {
                            Log.e("请求失败", result.message + "===");
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void setTitleText(String title) {
        titleText.setText(title);
    }


    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebView(String url) {
        // The same client instance is kept in webViewClient. onActivityResult later reads the
        // camera path, callback name and response id from its fields for request code 9.
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webViewClient = new HybridWebViewClient(this, showTitle, webView);
        // The order state, case number, order number, source and report number are copied into the
        // client at load time. Changes made to these fields afterwards do not reach it.
        webViewClient.setOrderState(dealStat);
        webViewClient.setCaseNo(caseNo);
        webViewClient.setOrderNo(orderNo);
        webViewClient.setSource(systemSource);
        webViewClient.setReportNo(lossSeqNo);
        // Page load errors come back through showErrorPage on this activity.
        webViewClient.setErrorPageHandler(this);
        webView.setWebViewClient(webViewClient);
        webSettings = webView.getSettings();
        // Mixed-content mode is only available from Lollipop. Compatibility mode lets an HTTPS
        // page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebViewHelper.configureWebView(this, webView);
        // The URL is loaded last, so the client, settings and helper configuration are all in
        // place before the first request.
        webView.loadUrl(url);
    }

    private CosClientManager appCache;
    HybridWebViewClient webViewClient = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(navBarObserver);
        // The WebView is detached from its parent and stopped, and its history and cache are
        // cleared, before destroy is called. After destroy it must not be used again.
        if (webView != null && pageLayout != null) {
            pageLayout.removeView(webView);
            webView.stopLoading();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        // Drops any pending upload-progress messages posted through mainHandler, so none run after
        // the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Errors from resuming the WebView are logged instead of being allowed to crash the
            // activity.
            webView.onResume();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause.
        webView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("didi".equals(orderCompany)) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            } else {
                // Any progress dialog is hidden before leaving or showing the confirmation, so it
                // cannot stay over the dialog.
                hideProgressDialog();
                if (isAlertDialog) {
                    exitDialogBuilder.create().show();
                    return true;
                } else {
                    this.finish();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the in-layout back button with the same confirmation rule as the hardware Back key,
     * but without the page-history step.
     */
    @Event(R.id.pageBackibutton)
    private void back(View v) {
        if (this.isAlertDialog) {
            exitDialogBuilder.create().show();
        } else {
            this.finish();
        }
    }

    /**
     * Written on the main thread and read by the worker thread started in onActivityResult. It is
     * set just before that thread starts.
     */
    private String imagePath = "";
    /**
     * uploadedCount counts files that have finished, whether skipped, uploaded or failed.
     * uploadTotal is the number picked. When the two match, both reset to zero and saveOtherFiles
     * runs once.
     */
    int uploadedCount = 0;
    int uploadTotal = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature screen answers with result code 1001. An empty or missing path leaves the
        // current signature in place.
        if (requestCode == 1001 && resultCode == 1001) {
            if (data.getStringExtra("signaturePath") != null && !data.getStringExtra("signaturePath").equals("")) {
                signatureText.setVisibility(View.GONE);
                signatureImage.setVisibility(View.VISIBLE);
                signaturePath = data.getStringExtra("signaturePath");
                RequestOptions options = new RequestOptions();
                options.placeholder(R.color.white);
                Glide.with(this).load(signaturePath).apply(options).into(signatureImage);
            }
        } else if (data != null && (requestCode == 0 || requestCode == 1 || requestCode == 3)) {
            // Request codes 0, 1 and 3 are recognition images, and the code is kept as text.
            // handleOcrResult later maps "0", "1" and "3" to different page functions.
            ocrType = String.valueOf(requestCode);
            // KitKat and later can return document URIs, which need the DocumentsContract lookup.
            // Older versions query the content URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                imagePath = resolveImagePath(data);
            } else {
                imagePath = resolveLegacyPath(data);
            }
            // The file work runs on a background thread. Every outcome returns to the UI thread to
            // hide this dialog.
            this.showProgressDialog(this, "正在识别...");
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // A null path becomes new File(""), which does not exist, so it takes the
                    // error branch below.
                    File photoFile = new File(imagePath == null ? "" : imagePath);
                    if (photoFile.exists() && photoFile.isFile()) {
                        // A photo without a readable EXIF date gives 0. The watermark date then
                        // stays "", and formatTime falls back to the current time.
                        long photoTime = readExifDate(imagePath);
                        String date = "";
                        if (photoTime != 0) {
                            date = formatDate(photoTime);
                        }
                        // The cache name is a 14-digit timestamp plus padNumber(1), which gives
                        // "0001", followed by .jpg. That is 18 characters before the extension.
                        photoFileName = formatTime(photoTime, padNumber(1)) + ".jpg";
                        // processImage returns null when the copy into the cache failed. Otherwise
                        // it returns a map whose filePath entry names the processed image.
                        final Map<String, String> result = processImage(imagePath, date, true, photoFileName);
                        if (result == null) {
                            PageWebViewNewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showDefaultToast(PageWebViewNewActivity.this, "抱歉，您选择的图片出错了，请重新选择");
                                    hideProgressDialog();
                                }
                            });
                            return;
                        }
                        // Upload must start on the UI thread because uploadImage shows a dialog.
                        // Its result continues in handleOcrResult.
                        PageWebViewNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                                String filePath = result.get("filePath");
                                uploadImage(new File(filePath));
                            }
                        });
                    } else {
                        PageWebViewNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showDefaultToast(PageWebViewNewActivity.this, "抱歉，您选择的图片出错了，请重新选择");
                                hideProgressDialog();
                            }
                        });
                    }
                }
            });
        } else if (requestCode == 9) {
            // photo taken for the page; the result goes back to its callback
            String imagePath = webViewClient.cameraImagePath;
            // These values were stored on the web view client when the page asked for a photo. The
            // callback is the page's global function name, and the id pairs the reply with the
            // request.
            String callback = webViewClient.takePhotoCallback;
            String id = webViewClient.takePhotoResponseId;
            File photoFile = new File(imagePath);
            if (photoFile.exists() && photoFile.isFile()) {
                long photoTime;
                // No EXIF lookup is done here. The current time is used and the watermark date
                // text is left empty.
                photoTime = System.currentTimeMillis();
                String photoFileName = formatTime(photoTime, padNumber(1)) + ".jpg";
                Map<String, String> processed = processImage(imagePath, "", true, this.photoFileName);
                if (processed == null) {
                    ToastUtil.showDefaultToast(this, "抱歉，您选择的图片出错了，请重新选择");
                    return;
                }
                String filePath = processed.get("filePath");
                DidiCallbackModel didiCallbackModel = new DidiCallbackModel();
                // The processed image is sent inline as Base64 text inside the JSON, so large
                // photos make a long javascript: URL.
                didiCallbackModel.responseData = ImageUtils.bitmapToBase64(filePath);
                LogUtils.logDebug("data size   " + didiCallbackModel.responseData.length());
                didiCallbackModel.responseId = id;


                // The JSON is wrapped in single quotes as the one string argument. For example, a
                // callback named cb becomes javascript:cb('{...}'), and the page has to parse the
                // JSON itself.
                String js = "javascript:" + callback + "('" + JsonUtils2.toJson(didiCallbackModel) + "')";
                LogUtils.logDebug("didi  " + js);
                webView.loadUrl(js);
            }
        } else if (requestCode == 10 && data != null) {
            // files picked by the page for upload
            if (uploadManager == null) {
                // Created on the first multi-file pick and reused for later picks while the
                // activity lives.
                uploadManager = new UploadManager(this, "YOUR_APP_ID", Const.FileType.File, "qcloudfile");
            }
            // The picker returns the files together with the page's callback name and case
            // details. These overwrite the activity's caseNo and orderNo before the upload starts.
            pickedFiles = data.getParcelableArrayListExtra("fileList");
            String fileType = data.getStringExtra("fileType");
            uploadCallback = data.getStringExtra("callBack");
            caseType = data.getStringExtra("caseType");
            caseNo = data.getStringExtra("caseNo");
            orderNo = data.getStringExtra("orderNo");
            fileTag = data.getStringExtra("fileTag");
            // A missing file type defaults to "0" and is stored on every saved file record.
            if (TextUtils.isEmpty(fileType)) {
                fileType = "0";
            }
            // The total is fixed before any task starts, so completion callbacks compare against
            // the full count.
            uploadTotal = pickedFiles.size();
            progressDialog = LoadingDialogs.create(this);
            progressDialog.setCancelable(false);
            // Each file starts its own upload task. Completion order is not fixed, and the last
            // task to finish triggers saveOtherFiles.
            for (PickerFileInfo fileInfo : pickedFiles) {
                LogUtils.logDebug("fileInfo    " + fileInfo.getDisplayName());
                uploadPickedFile(fileInfo, fileType);
            }
        }
    }

    @Event(R.id.share)
    private void share(View view) {
        if (getIntent().getStringExtra("url") != null) {
            String shareUrl = getIntent().getStringExtra("url");
            // The page URL is passed as the link and in two other text slots. A missing newsTitle
            // becomes "", while imgUrl may be null.
            ShareUtils.share(this, shareUrl, shareUrl, shareUrl,
                    getIntent().getStringExtra("newsTitle") == null ? "" : getIntent().getStringExtra("newsTitle"),
                    getIntent().getStringExtra("imgUrl"));
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the signature text is handled here. It opens the signature screen with the order
        // number, and the result returns with request code 1001.
        if (vid == R.id.signatureText) {
            Intent signatureIntent = new Intent(this, SignatureActivity.class);
            signatureIntent.putExtra("orderNo", orderNo);
            startActivityForResult(signatureIntent, 1001);
        }

    }

    @Event(R.id.backhome)
    private void backHome(View view) {
        // Visitors simply close this screen. Signed-in users return to the home screen with
        // CLEAR_TOP, which removes the activities above an existing home instance before this one
        // finishes.
        if (isVisitor) {
            this.finish();
        } else {
            Intent backHomeIntent = new Intent(this, HomeNewActivity.class);
            backHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backHomeIntent);
            this.finish();
        }
    }

    @Override
    public void showErrorPage(WebView view, int errorCode, String description, String failingUrl) {
        // The error code, description and URL are not used. Any reported load error swaps the
        // WebView for the error layout, and nothing here swaps it back.
        errorPageLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSign(EventMessages.FlagEvent2 event) {
        if (event.flag) {
            signatureText.setVisibility(View.VISIBLE);
        } else {
            signatureText.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTitleLayout(EventMessages.FlagEvent event) {
        if (event.flag) {
            pageTitleLayout.setVisibility(View.VISIBLE);
            hideTitleLayout.setVisibility(View.GONE);
        } else {
            pageTitleLayout.setVisibility(View.GONE);
            hideTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    private String photoFileName;

    /**
     * The image is copied into the cache under displayName, then compressed and watermarked from
     * that copy. The source file is never changed. The watermark flag is not read here.
     */
    private Map<String, String> processImage(String filePath, String date, boolean watermark, String displayName) {
        copyFileToCache(filePath, displayName);
        // A missing cache file means the copy failed and was cleaned up, so callers get null and
        // show their error toast.
        if (!new File(cacheDir + displayName).isFile()) {
            return null;
        }
        // The date is passed as the only watermark text line. An empty date is still passed as an
        // array of one empty string.
        return ImageUtils.compressAndWatermark(0, 0, cacheDir + displayName, null, null, new
                String[]{date}, "jpg", 2);
    }

    /**
     * Copies in 1 KB chunks. Any failure leaves copied false, and the finally block then deletes
     * the partly written destination.
     */
    private void copyFileToCache(String inputPath, String fileName) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        boolean copied = false;
        try {
            inputStream = new FileInputStream(inputPath);
            outputStream = new FileOutputStream(cacheDir + fileName);
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
            }
            // Set only after the last chunk is written, so an exception in the middle of the loop
            // still counts as a failed copy.
            copied = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!copied) {
                new File(cacheDir + fileName).delete();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }

    @SuppressLint("SimpleDateFormat")
    public String formatTime(long timeStamp, String appendSerialVal) {
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(timeStamp)) + appendSerialVal;
    }

    /**
     * Left-pads to four digits: 1 gives 0001 and 42 gives 0042. Values with four or more digits
     * are returned unchanged, and negative numbers are padded by character count, so -1 gives
     * 00-1.
     */
    private String padNumber(int j) {
        String imageName = "" + j;
        if (imageName.length() == 1) {
            imageName = "000" + imageName;
        } else if (imageName.length() == 2) {
            imageName = "00" + imageName;
        } else if (imageName.length() == 3) {
            imageName = "0" + imageName;
        }
        return imageName;
    }

    /**
     * Initialised from the same AppConfig path as createCacheDir. Paths are built by plain
     * concatenation with the file name, with no separator added here.
     */
    private String cacheDir = AppConfig.imageCachePath;
    private UploadManager uploadManager = null;
    private ArrayList<PickerFileInfo> pickedFiles;
    private String uploadCallback;
    private String caseType;
    private String fileTag;
    private ProgressDialog progressDialog = null;

    /**
     * Returns milliseconds from the EXIF DateTime tag, or 0 when the tag is missing or empty, the
     * file cannot be read, or the text does not parse.
     */
    private long readExifDate(String filePath) {
        long photoTime = 0;
        try {
            ExifInterface ei = new ExifInterface(filePath);
            String date = ei.getAttribute(ExifInterface.TAG_DATETIME);
            if (date == null || date.length() == 0) {
                return 0;
            }

            Calendar cal = Calendar.getInstance();
            // EXIF dates use colons between the date parts, so this pattern differs from
            // formatDate. The parse uses the device's default time zone.
            SimpleDateFormat dandt = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            cal.setTime(dandt.parse(date));

            photoTime = cal.getTimeInMillis();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return photoTime;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String resolveImagePath(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document IDs take the form type:number. For example, image:42 gives the
                // selection _id=42 against external images.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document IDs must be numeric. A non-numeric ID makes Long.valueOf
                // throw.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId).longValue());
                imagePath = queryDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = queryDataColumn(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }

        return imagePath;
    }

    /**
     * Before KitKat, the returned URI is queried directly for its data column.
     */
    private String resolveLegacyPath(Intent data) {
        return queryDataColumn(data.getData(), null);
    }

    /**
     * Reads the DATA column from the first matching row. It gives null when the query returns no
     * cursor or no rows, and closes the cursor whenever one was returned.
     */
    private String queryDataColumn(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The upload's signed URL is wrapped in a call to the page function for the recognition type.
     * It is posted as a TextEvent2, which loadOcrUrl receives on the main thread and loads into
     * the WebView. Unknown types post nothing but still log and hide the dialog.
     */
    private void handleOcrResult(String url) {
        if (ocrType.equals("1")) {
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrDriver('" + url + "')"));
        } else if (ocrType.equals("0")) {
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrXingShi('" + url + "')"));
        } else if (ocrType.equals("3")) {
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:ocrBank('" + url + "')"));
        }
        logOcrEvent();
        hideProgressDialog();
    }

    /**
     * Records a tracking event for each of the three recognition types. Other values record
     * nothing.
     */
    private void logOcrEvent() {
        switch (ocrType) {
            case "0":
                StatUtils.trackEvent(this, "ct_0060", "click");
                break;
            case "1":
                StatUtils.trackEvent(this, "ct_0062", "click");
                break;
            case "3":
                StatUtils.trackEvent(this, "ct_0064", "click");
                break;
        }
    }

    /**
     * Set from the request code when an image is picked. It must be set before handleOcrResult
     * runs, which the upload order guarantees.
     */
    private String ocrType;

    /**
     * Uploads the processed image with quality, degree and watermark type all sent as "0". The
     * result is observed on the main thread.
     */
    private void uploadImage(File file) {
        showProgressDialog(this, "正在上传图片...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("quality", "0");
        map.put("degree", "0");
        map.put("watermarkType", "0");
        Subscription subscription = ApiRequest
                .upload(map, "fileCosService.uploadImageToCos", ImageResponseModel.class, file.getName(), file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<ImageResponseModel>>() {
                    @Override
                    public void call(Result<ImageResponseModel> result) {
                        if (result.success) {
                            // The page receives the file URL and its signature joined by a
                            // question mark, as one string.
                            String url = result.data.getUrl() + "?" + result.data.getSign();
                            handleOcrResult(url);
                        } else {
                            LogUtils.logFormat("上传结果失败", new Object[]{" msg:" + result.message});
                            ToastUtil.showDefaultToast(PageWebViewNewActivity.this, result.message);
                            hideProgressDialog();
                        }
                    }
                });
        addSubscription(subscription);
    }

    // follows whether the user has collapsed the navigation bar
    private ContentObserver navBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The setting is read from System before Lollipop and from Global afterwards,
            // defaulting to 0. A value of 1 means the bar is collapsed, so its background view is
            // hidden.
            int navValue = 0;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navValue = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navValue = Settings.Global.getInt(getContentResolver(), "navigationbar_is_min", 0);
            }
            if (navValue == 1) {
                navBarVisible = false;
                navBarBackground.setVisibility(View.GONE);
            } else {
                navBarVisible = true;
                navBarBackground.setVisibility(View.VISIBLE);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadOcrUrl(EventMessages.TextEvent2 event) {
        if (!TextUtils.isEmpty(event.text) && webView != null) {
            LogUtils.logDebug(event.text);
            webView.loadUrl(event.text);
        }
    }

    /**
     * Bound to the main looper, so progress updates from upload callbacks touch the dialog on the
     * UI thread. onDestroy clears its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts one cloud upload. Success, failure and the skipped case all advance uploadedCount,
     * and whichever finishes last runs saveOtherFiles.
     */
    private void uploadPickedFile(final PickerFileInfo fileInfo, final String fileType) {
        // A null entry or empty path counts as done without uploading, so the total can still be
        // reached.
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.getFilePath())) {
            uploadedCount++;
            if (uploadedCount == uploadTotal) {
                uploadedCount = 0;
                uploadTotal = 0;
                progressDialog.dismiss();
                saveOtherFiles(fileType);
            }
            return;
        }
        String dir;
        // Production and other builds store files under different remote folders.
        if (ServerConfig.isProduction) {
            dir = "/commontext/";
        } else {
            dir = "/test/";
        }
        String originalName = fileInfo.getDisplayName();
        // The remote name is folder + random UUID + current milliseconds + the original extension.
        // For example, scan.pdf keeps .pdf, while a name with no dot gets no extension because the
        // substring starts at its length.
        String saveAs = dir + UUID.randomUUID() + System.currentTimeMillis() + originalName.substring(originalName.lastIndexOf(".") < 0 ? originalName.length() : originalName.lastIndexOf("."), originalName.length());
        FileUploadTask fileUploadTask = new FileUploadTask("example-bucket", fileInfo.getFilePath(), saveAs, "",
                new IUploadTaskListener() {
                    @Override
                    public void onUploadSucceed(FileInfo result) {
                        Log.e("Demo", "upload succeed: " + result.url);
                        // the count, the file list and the dialog are handled on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the local path with the remote URL. saveOtherFiles
                                // therefore records where the file now lives.
                                fileInfo.setFilePath(result.url);
                                uploadedCount++;
                                if (uploadedCount == uploadTotal) {
                                    uploadedCount = 0;
                                    uploadTotal = 0;
                                    progressDialog.dismiss();
                                    saveOtherFiles(fileType);
                                }
                            }
                        });
                    }

                    @Override
                    public void onUploadProgress(long totalSize, long sendSize) {
                        // Logs a whole percentage. For example, 512 of 2048 bytes gives
                        // 100*512/2048.0 = 25%. A total of zero yields a float infinity or NaN
                        // rather than an exception.
                        Log.e("Demo", "上传进度: " + (long) (100 * sendSize / (totalSize * 1.0f)) + "%");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shows files finished so far against the total, not the byte
                                // progress of this file.
                                progressDialog.setMessage("正在上传" + uploadedCount + "/" + uploadTotal);
                            }
                        });
                    }

                    @Override
                    public void onUploadStateChange(ITask.TaskState state) {
                    }

                    @Override
                    public void onUploadFailed(int errorCode, String errorMsg) {
                        Log.e("Demo", "上传结果:失败! ret:" + errorCode + " msg:" + errorMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadedCount++;
                                // A failed file is dropped from the list so only uploaded files
                                // are saved. If every file fails, saveOtherFiles finds an empty
                                // list and does nothing.
                                pickedFiles.remove(fileInfo);
                                if (uploadedCount == uploadTotal) {
                                    uploadedCount = 0;
                                    uploadTotal = 0;
                                    progressDialog.dismiss();
                                    saveOtherFiles(fileType);
                                }
                            }
                        });
                    }
                });
        // The signature must be attached before the task is queued.
        fileUploadTask.setAuth(SignatureUtils.createDefaultSign());
        uploadManager.upload(fileUploadTask);
    }

    /**
     * Registers the uploaded files against the case in one JSON request, then tells the page by
     * calling its callback function with no arguments.
     */
    private void saveOtherFiles(final String fileType) {
        if (pickedFiles.size() == 0) {
            return;
        }
        String url = ServerConfig.baseUrl + "other/saveOtherFile.jhtml";
        UploadFilesRequestModel request = new UploadFilesRequestModel();
        List<CaseOtherFilesEntity> caseOtherFiles = new ArrayList<CaseOtherFilesEntity>();
        for (PickerFileInfo info : pickedFiles) {
            CaseOtherFilesEntity entity = new CaseOtherFilesEntity();
            entity.caseNo = caseNo;
            entity.orderNo = orderNo;
            entity.caseType = caseType;
            entity.fileTag = fileTag;
            // AppConfig.userId must be a decimal integer string, or Integer.valueOf throws.
            entity.createBy = Integer.valueOf(AppConfig.userId);
            int index = info.getDisplayName().length();
            // Names shorter than 25 characters are kept. Longer ones become System.nanoTime()
            // digits plus the original extension, so a 30-character report.docx-style name becomes
            // digits followed by .docx.
            entity.fileName = index < 25 ? info.getDisplayName() : System.nanoTime() + info.getDisplayName().substring(info.getDisplayName().lastIndexOf(".") < 0 ? index : info.getDisplayName().lastIndexOf("."), index);
            entity.filePath = info.getFilePath();
            entity.fileType = fileType;
            // Size is sent in whole kilobytes, rounded down. For example, 1500 bytes gives "1" and
            // 500 bytes gives "0".
            entity.fileSize = String.valueOf(info.getFileSize() / 1024L);
            caseOtherFiles.add(entity);
        }
        request.caseNo = caseNo;
        request.caseType = caseType;
        request.caseOtherFiles = caseOtherFiles;
        LogUtils.logDebug("request  " + JsonUtils2.toJson(request));
        Subscription subscription = ApiRequest
                .requestRaw(url, JsonUtils2.toJson(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        if (result.success) {
                            ToastUtil.showDefaultToast(PageWebViewNewActivity.this,
                                    "上传完成" + pickedFiles.size() + "个文件");
                            Object data = result.data;
                            // The callback name comes from the picker's result and is called with
                            // no arguments, so the page must fetch the file list itself.
                            String js = "javascript:" + uploadCallback + "()";
                            LogUtils.logDebug("上传成功  " + data.toString() + "  " + js);
                            webView.loadUrl(js);
                        } else {
                            ToastUtil.showDefaultToast(PageWebViewNewActivity.this, result.message);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Maps a few theme names to fixed title-bar colours. A null or unrecognised theme leaves the
     * background as laid out.
     */
    private void applyTitleColor() {
        if (AppConfig.themeColor != null) {
            switch (AppConfig.themeColor) {
                case "dust":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#F5222D"));
                    break;
                case "volcano":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#FA541C"));
                    break;
                case "sunset":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#FAAD14"));
                    break;
                case "cyan":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#13C2C2"));
                    break;
                case "daybreak":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#1890FF"));
                    break;
                case "geekblue":
                    pageTitleLayout.setBackgroundColor(Color.parseColor("#2F54EB"));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OpenSign(EventMessages.TextEvent event) {
        Intent signatureIntent = new Intent(this, SignatureActivity.class);
        signatureIntent.putExtra("orderNo", orderNo);
        startActivityForResult(signatureIntent, 1001);
    }
}

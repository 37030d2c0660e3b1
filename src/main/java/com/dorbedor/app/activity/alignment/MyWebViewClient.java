package com.dorbedor.app.activity.alignment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.work.CaseInfoActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.listener.ErrorpageListener;
import com.dorbedor.app.model.CTUser;
import com.dorbedor.app.model.LoginModel;
import com.dorbedor.app.popups.MyGetPhotoPopup;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.CTConstants;
import com.dorbedor.app.utils.EventObj;
import com.dorbedor.app.utils.JSONUtils;
import com.dorbedor.app.utils.MyRequestParams;
import com.dorbedor.app.utils.PathConfigUtils;
import com.dorbedor.app.utils.PermissionsUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.TokenUtils;
import com.dorbedor.app.utils.tencent.SignUtils;
import com.dorbedor.app.view.ocr.TakeOcrPicActivity;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import rx.functions.Action1;

public class MyWebViewClient extends WebViewClient{
    Context mContext;
    boolean isShow = true;
    private ErrorpageListener errorpageListener;
    private long taskId;
    /**
     * Anchor for the OCR photo popup; only the View constructor sets it, so OCR commands need that
     * constructor.
     */
    private View mView;
    private MyGetPhotoPopup mGetPhotoPopup;
    private WebClientListener webClientListener;
    private String orderNo;
    private String serviceId;
    private String caseNo;

    public MyWebViewClient(Context context, boolean show) {
        this.mContext = context;
        this.isShow = show;
    }

    public MyWebViewClient(Context context, boolean show, long taskId) {
        this.mContext = context;
        this.isShow = show;
        this.taskId = taskId;
    }

    public MyWebViewClient(Context context, boolean show, View view) {
        this.mContext = context;
        this.isShow = show;
        this.mView = view;
    }

    public void setWebViewListener(WebClientListener listener){
        webClientListener = listener;
    }

    //证书校验失败时取消加载
    @Override
    public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Any certificate error aborts the load rather than proceeding, so a page with an invalid
        // certificate is not shown.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
        // True means the URL was handled here and the WebView must not load it; false lets the
        // WebView navigate to it.
        boolean result;
        Log.e("=================url",url+"==");
        if(url.contains("ctw://")){//自定义跳转和指令
            if (url.contains("ctw://gotoCase")) {
                Intent intent = new Intent(mContext, CaseInfoActivity.class);
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("caseNo",caseNo);
                intent.putExtra("serviceId",serviceId);
                mContext.startActivity(intent);
            } else if (url.contains("ctw://mTitle")) {
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String info = url.substring(url.indexOf("{"), url.length());
                try {
                    JSONObject json = new JSONObject(info);
                    String name = json.getString("name");
                    // Requires setWebViewListener to have been called before such a URL arrives.
                    webClientListener.setTitle(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (url.contains("ctw://share")) {
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String info = url.substring(url.indexOf("{"), url.length());
                try {
                    JSONObject json = new JSONObject(info);
                    String name = json.getString("url");
                    webClientListener.setShare(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(url.contains("ctw://finishWorkSimple")){
                EventBus.getDefault().post(new EventObj.LoadDetailUrl());
            }else if (url.contains("ctw://goto")) {
                // Uses the taskId field, so the client must come from the taskId constructor for
                // this extra to carry a real id.
                Intent intent = new Intent(mContext, GeneralizeHistoryActivity.class);
                intent.putExtra("taskId", taskId);
                mContext.startActivity(intent);
            }else if(url.contains("ctw://finishWork")){
                ((Activity)mContext).finish();
            }else if(url.contains("openSign")){
                EventBus.getDefault().post(new EventObj.showSign(true));
            }else if(url.contains("closeSign")){
                EventBus.getDefault().post(new EventObj.showSign(false));
            }else if(url.contains("ocr")){
                // driver maps to type 1 and xingshi to type 0; an ocr URL with neither word is
                // still consumed but does nothing.
                if(url.contains("driver")){
                    showOCRPopup("1");
                }else if(url.contains("xingshi")){
                    showOCRPopup("0");
                }
            }else if(url.contains("ctw://showTitle")){
                EventBus.getDefault().post(new EventObj.showTitle(true));
            }else if(url.contains("ctw://hideTitle")){
                EventBus.getDefault().post(new EventObj.showTitle(false));
            }
            result = true;
        } else if (url.contains("ctAppLazy/loginByLazyAccount?code") && isLazyLoginHost(url)) {
            // The code is everything after the first code=, including any later parameters:
            // ...loginByLazyAccount?code=ab12&x=1 yields ab12&x=1. The host check in the condition
            // stops other sites with the same path from starting a login.
            String code = url.substring(url.indexOf("code=")+5);
            Log.e("==code",code);
            lazyLoad(code);
            result = true;
        } else {
            if (url.startsWith("tel:")) {
                String mPhone = url.substring(4, url.length());
                // Numbers of one character or less are not dialled but are still consumed: tel:5
                // leaves 5, length 1, so no dialer opens.
                if (mPhone.length() > 1) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mPhone));
                    // NEW_TASK lets the dial screen start even when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.e("==onPageFinished",url);
    }

    @Override
    public void onLoadResource(com.tencent.smtt.sdk.WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Requires setErrorpageListener before any load can fail; the listener gets the raw error
        // details so it can show its own page.
        errorpageListener.showErrorPage(view,errorCode,description,failingUrl);
    }

    @Override
    public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        Log.e("==start",url);
    }

    public void setErrorpageListener(ErrorpageListener mListener) {
        errorpageListener = mListener;
    }

    private boolean isLazyLoginHost(String url) {
        // Compares only hosts, case-insensitively, against the host of PathConfigUtils.CtAppLazy;
        // a URL without a host, or a base whose host cannot be parsed, gives false.
        String host = Uri.parse(url).getHost();
        String lazyHost = Uri.parse(PathConfigUtils.CtAppLazy).getHost();
        return host != null && host.equalsIgnoreCase(lazyHost);
    }

    /**
     * 懒人登录
     * @param code
     */
    private void lazyLoad(final String code){
        // The endpoint is the CtAppLazy base with loginByLazyAccountPost appended, and the code
        // goes as a POST parameter.
        final String url = PathConfigUtils.CtAppLazy + "loginByLazyAccountPost";
        final MyRequestParams params = new MyRequestParams(null, url);
        params.addParameter("code",code);
        // onSuccess branches on the model's code: success logs in, fail shows the server message,
        // 3333 calls TokenUtils.disabledToken, and a null model or any other code shows the
        // generic busy toast.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("请求成功","==");
                LoginModel model = JSONUtils.fromJson(result, new TypeToken<LoginModel>(){});
                if (model != null && "success".equals(model.getCode()))
                {
                    // Every write below goes through one editor and is committed together by
                    // apply, while the CTConstants statics change immediately alongside them.
                    SharedPreferences mShared = mContext.getSharedPreferences("userInfo",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mShared.edit();
                    editor.putString("isVibration", model.getIsVibration());
                    editor.putString("token", model.getToken());
                    editor.putString("tokenTime", model.getTokenTime());
                    CTConstants.token = model.getToken();
                    CTUser mUser = model.getCtUser();
                    // With no user object only the token fields are stored, and USERID, NAME and
                    // the audit states keep whatever values they already had.
                    if(mUser != null)
                    {

                        editor.putString("username", mUser.getLoginName());
                        editor.putString("password", mUser.getLoginPwd());
                        CTConstants.USERID = mUser.getId();
                        // An empty audit state clears only the static; any SERVICESTATE already in
                        // the preferences keeps its earlier value. The HyAuditStat block below
                        // follows the same rule.
                        if(!TextUtils.isEmpty(mUser.getAuditStat()))
                        {
                            CTConstants.SERVICESTATE = mUser.getAuditStat();
                            editor.putString("SERVICESTATE",mUser.getAuditStat());
                        }
                        else
                        {
                            CTConstants.SERVICESTATE = null;
                        }

                        if(!TextUtils.isEmpty(mUser.getHyAuditStat()))
                        {
                            CTConstants.SERVICESTATEHY = mUser.getHyAuditStat();
                            editor.putString("SERVICESTATEHY",mUser.getHyAuditStat());
                        }
                        else
                        {
                            CTConstants.SERVICESTATEHY = null;
                        }

                        CTConstants.iconUrl = mUser.getUserIconUrl();
                        editor.putString("mobile", mUser.getMobile());
                        editor.putString("userId", mUser.getId());
                        editor.putString("payPwd",mUser.getPayPwd());
                        // The real name is last name then first name, with nulls counted as empty:
                        // last name A and first name B give AB. When both are missing it stays
                        // empty, and neither the preference nor CTConstants.NAME changes.
                        String realName = "";
                        {
                            realName += mUser.getLastname() == null ? "" : mUser.getLastname();
                            realName += mUser.getFirstname() == null ? "" : mUser.getFirstname();
                        }

                        if (!"".equals(realName)) {
                            editor.putString("realName", realName);
                            CTConstants.NAME = realName;
                        }

                        // 访问次数无法解析时按首次访问处理
                        boolean isfirst = true;
                        try
                        {
                            // A count of 0 or below gives true and 3 gives false; a null or
                            // non-numeric count throws and leaves the default true, and finally
                            // stores whichever value results.
                            isfirst = Integer.parseInt(mUser.getVisitCount()) < 1;
                        }
                        catch (NumberFormatException e)
                        {

                        }
                        finally
                        {
                            editor.putBoolean("isfirst", isfirst);
                        }

                        editor.putBoolean("ISPUSHSTART", true);
                        editor.putBoolean("update", true);
                    }
                    // apply writes to disk in the background, but reads through the same
                    // SharedPreferences see the new values at once.
                    editor.apply();

                    // Must run after the user block, since the signature is built from USERID as
                    // just updated, or from its earlier value when no user came back.
                    CTConstants.SIGN = SignUtils.mySign(CTConstants.USERID);

                    // Push delivery is resumed if it was stopped, before the registration service
                    // below starts.
                    if(JPushInterface.isPushStopped(mContext)){
                        JPushInterface.resumePush(mContext);
                    }

                    // 注册群发
                    Intent iservice = new Intent(mContext, JpushRegistService.class);
                    // Each service intent is pinned to the app package; all three services are
                    // started before the home screen opens.
                    iservice.setPackage("com.dorbedor.app");
                    mContext.startService(iservice);
                    Intent dingweiService = new Intent(mContext, BaiduDingWeiService.class);
                    dingweiService.setPackage("com.dorbedor.app");
                    mContext.startService(dingweiService);
                    Intent timerService = new Intent(mContext, TimerService.class);
                    timerService.setPackage("com.dorbedor.app");
                    mContext.startService(timerService);
                    Intent intent = new Intent(mContext,HomeNewActivity.class);
                    // CLEAR_TOP closes activities above an existing HomeNewActivity in the task,
                    // so the login web page leaves the back stack when home was already there.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);

                }
                else if(model != null && "fail".equals(model.getCode()))
                {
                    ToastUtil.showToast(mContext,model.getMessage());
                }
                else if(model != null && "3333".equals(model.getCode()))
                {
                    TokenUtils.disabledToken(mContext);
                }
                else
                {
                    ToastUtil.showToast(mContext,"人太多了，请稍候再试");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("请求失败",ex.toString()+"==");
                // Network failures show the same busy toast as an unrecognised response.
                ToastUtil.showToast(mContext,"人太多了，请稍候再试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public interface WebClientListener{
        void setTitle(String title);
        void setShare(String name);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    /**
     * 调用证件
     */
    private void showOCRPopup(final String type) {
        // Requires mContext to be an Activity and mView to be set, since the popup is anchored
        // below mView.
        final Activity context = (Activity) mContext;
        mGetPhotoPopup = new MyGetPhotoPopup(context);
        // 拍照
        mGetPhotoPopup.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetPhotoPopup.dismiss();
                RxPermissions rxPermission = new RxPermissions(context);
                rxPermission.request(Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isChecked) {
                                if (isChecked) {
                                    Intent intent = new Intent(mContext, TakeOcrPicActivity.class);
                                    intent.putExtra("type",type);
                                    mContext.startActivity(intent);
                                } else {
                                    PermissionsUtils.showPermissionSettingDialog(context, "照相机");
                                }
                            }
                        });
            }
        });
        // 相册
        mGetPhotoPopup.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetPhotoPopup.dismiss();
                // The type string doubles as the request code, so driver picks return with 1 and
                // xingshi picks with 0.
                openAlbum(Integer.valueOf(type));
            }
        });
        mGetPhotoPopup.showAsDropDown(mView);
    }

    private void openAlbum(int requestCode) {
        // Works only when mContext is a PageWebViewNewActivity, which gets the picked image in
        // onActivityResult under this request code.
        PageWebViewNewActivity mWebView = (PageWebViewNewActivity) mContext;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type may be chosen.
        intent.setType("image/*");
        mWebView.startActivityForResult(intent, requestCode);
    }
}

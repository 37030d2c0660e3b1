/*
 * Turns custom-scheme URLs fired by pages in an X5 WebView into native actions: opening screens,
 * posting EventBus events, taking photos, picking files, running a loss-assessment SDK, reporting
 * statistics, logging in with a one-time code and answering location requests.
 * shouldOverrideUrlLoading is the single entry point. It tests the URL with chains of substring
 * checks and hands off to private handlers that parse a JSON payload found at a fixed position in
 * the URL. Order fields such as orderNo, caseNo, serviceId, orderState, source, reportNo and
 * taskId must be set through the setters or constructors before a page fires those URLs, because
 * the handlers copy them into intents and requests. Results go back to the page either through
 * startActivityForResult on the hosting activity or as javascript: URLs posted in EventBus
 * messages. Several handlers cast the context to a specific activity class, so the client must be
 * built with a matching activity.
 */
package com.dorbedor.app.activity.alignment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.dorbedor.app.activity.cargowork.UploadPhotosActivity;
import com.dorbedor.app.activity.home.HomeNewActivity;
import com.dorbedor.app.activity.work.CaseInfoActivity;
import com.dorbedor.app.activity.work.PageWebViewNewActivity;
import com.dorbedor.app.callback.WebErrorListener;
import com.dorbedor.app.filepicker.FilePickerActivity;
import com.dorbedor.app.network.ApiRequest;
import com.dorbedor.app.network.Result;
import com.dorbedor.app.json.JsonUtils2;
import com.dorbedor.app.popup.GetPhotoPopup;
import com.dorbedor.app.model.CTUser;
import com.dorbedor.app.model.EhelpPhotoModel;
import com.dorbedor.app.model.LoginModel;
import com.dorbedor.app.model.response.PinganLossDataModel;
import com.dorbedor.app.model.response.UploadFileWebResponseModel;
import com.dorbedor.app.services.BaiduDingWeiService;
import com.dorbedor.app.services.JpushRegistService;
import com.dorbedor.app.services.TimerService;
import com.dorbedor.app.utils.AppConfig;
import com.dorbedor.app.utils.DorbedorApplication;
import com.dorbedor.app.utils.AuthUtils;
import com.dorbedor.app.utils.EventMessages;
import com.dorbedor.app.utils.StatUtils;
import com.dorbedor.app.utils.GsonUtils2;
import com.dorbedor.app.utils.LogUtils;
import com.dorbedor.app.utils.AppRequestParams;
import com.dorbedor.app.utils.ServerConfig;
import com.dorbedor.app.utils.PermissionUtils;
import com.dorbedor.app.utils.ToastUtil;
import com.dorbedor.app.utils.prefs.UserPrefs;
import com.dorbedor.app.utils.signature.SignatureUtils;
import com.dorbedor.app.view.ocr.TakeOcrPicActivity;
import com.dorbedor.app.webview.WebActivity;
import com.dorbedor.loss.listener.DorbedorLoss;
import com.dorbedor.loss.listener.LossResultListener;
import com.dorbedor.loss.model.LossItemModel;
import com.dorbedor.loss.model.LossModel;
import com.google.gson.reflect.TypeToken;
import com.garnonia.loss.base.bean.Region;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Every navigation the hosted page starts passes through shouldOverrideUrlLoading here. The other
 * overrides only log or forward errors.
 */
public class HybridWebViewClient extends WebViewClient {

    /**
     * Receives page titles and share URLs parsed from ctw URLs. It is called without a null check,
     * so it must be set before a page can send those URLs.
     */
    private WebTitleCallback titleListener;
    /**
     * orderNo, caseNo and serviceId are copied into intent extras by the gotoCase and uploadPhoto
     * branches. orderState is used only by uploadPhoto.
     */
    private String orderNo;
    private String orderState;
    private String serviceId;
    private String caseNo;
    boolean enabled = true;
    Context context;
    /**
     * Sent as the only field of the getAppKey request body in startLossAssessment.
     */
    private String source;
    /**
     * Passed as the report number to the loss SDK. The parsed loss data is not used for this
     * value.
     */
    private String reportNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    /**
     * With this constructor taskId stays 0 and anchorView stays null. The history page then
     * receives taskId 0, and the photo popup gets a null anchor.
     */
    public HybridWebViewClient(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    /**
     * taskId is only forwarded as an extra to GeneralizeHistoryActivity.
     */
    public HybridWebViewClient(Context context, boolean enabled, long taskId) {
        this.context = context;
        this.enabled = enabled;
        this.taskId = taskId;
    }

    /**
     * anchorView is only used as the position argument when GetPhotoPopup is shown.
     */
    public HybridWebViewClient(Context context, boolean enabled, View anchorView) {
        this.context = context;
        this.enabled = enabled;
        this.anchorView = anchorView;
    }

    public void setTitleListener(WebTitleCallback titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Cancels the load on every certificate error instead of proceeding, so a page with an SSL
     * error fails rather than displays.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel();
    }

    /**
     * Both values are attached to the mta_0002 statistics event. Both stay null until the photo
     * branch sets extraKey3 and a dialog option sets extraKey4. Until both are set, mta_0002 is
     * silently dropped.
     */
    private String extraKey3;
    private String extraKey4;

    /**
     * 处理带ctw 开头的url
     * @param url                       url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("=================url", url + "==");
        if (url.contains("")) {
            if (url.contains("ctw://gotoCase")) {
                Intent i = new Intent(context, CaseInfoActivity.class);
                i.putExtra("orderNo", orderNo);
                i.putExtra("caseNo", caseNo);
                i.putExtra("serviceId", serviceId);
                context.startActivity(i);
            } else if (url.contains("")) {
                try {
                    // The URL is decoded before the payload is cut out. The JSON then runs from
                    // the first '{' to the end of the decoded URL, so the payload must contain
                    // that brace.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String msg = url.substring(url.indexOf("{"), url.length());
                try {
                    JSONObject titleJson = new JSONObject(msg);
                    String title = titleJson.getString("name");
                    // getString throws JSONException when "name" is missing. The exception is
                    // caught below, and the title is left unchanged.
                    titleListener.setTitle(title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("ctw://share")) {
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String msg = url.substring(url.indexOf("{"), url.length());
                try {
                    JSONObject shareJson = new JSONObject(msg);
                    String url_share = shareJson.getString("url");
                    // Same parsing as the title branch, but it reads "url" and hands it to
                    // setShare.
                    titleListener.setShare(url_share);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (url.contains("ctw://finishWorkSimple")) {
                // These EventBus events carry no data or only a flag. Any reaction to them belongs
                // to their subscribers.
                EventBus.getDefault().post(new EventMessages.OptionalTextEvent());
            } else if (url.contains("gotoOrder")) {
                // nothing to do for gotoOrder
            } else if (url.contains("")) {
                Intent i = new Intent(context, GeneralizeHistoryActivity.class);
                i.putExtra("taskId", taskId);
                context.startActivity(i);
            } else if (url.contains("ctw://finishWork")) {
                // Requires the context to be an Activity, otherwise the cast throws.
                final Activity activity = (Activity) context;
                activity.finish();
            } else if (url.contains("closeSign")) {
                EventBus.getDefault().post(new EventMessages.FlagEvent2(false));
            } else if (url.contains("")) {
                // Picks the document type code that showPhotoDialog receives. The same code later
                // becomes the gallery request code in openGallery.
                if (url.contains("driver")) {
                    extraKey3 = "";
                    showPhotoDialog("1");

                } else if (url.contains("xingshi")) {
                    extraKey3 = "";
                    showPhotoDialog("0");

                } else if (url.contains("bank")) {
                    extraKey3 = "";
                    showPhotoDialog("3");

                }
            } else if (url.contains("ctw://showTitle")) {
                EventBus.getDefault().post(new EventMessages.FlagEvent(true));
            } else if (url.contains("ctw://hideTitle")) {
                EventBus.getDefault().post(new EventMessages.FlagEvent(false));
            } else if (url.contains("finishTempWork")) {
                // Looks for "1" before "0" anywhere in the whole URL. A URL containing both saves
                // level "1", and one with neither changes nothing. The level is written to
                // UserPrefs and mirrored in AppConfig.currentState.
                if (url.contains("1")) {
                    UserPrefs.saveLevel("1");
                    AppConfig.currentState = "1";
                } else if (url.contains("0")) {
                    UserPrefs.saveLevel("0");
                    AppConfig.currentState = "0";
                }

            } else if (url.contains("uploadPhoto")) {
                handleUploadPhoto(url);
            } else if (url.contains("leaveMessage")) {
                WebActivity.open(context,
                                 "",
                                 AppConfig.leaveMessageUrl);
            } else if (url.contains("ctw://protocol/refuses/{}")) {
                EventBus.getDefault().post(new EventMessages.RefuseEvent());
            } else if (url.contains("ctw://protocol/confirm/{}")) {
                EventBus.getDefault().post(new EventMessages.ConfirmEvent());
            } else if (url.contains("ctw://openSign/")) {//打开电子签名
                String signUrl = "";
                // No decoding happens here, unlike the title and share branches. Every '#' in
                // signUrl becomes '/'. If parsing fails, the TextEvent is still posted, carrying
                // signUrl's initial value.
                String msg = url.substring(url.indexOf("{"), url.length());
                try {
                    JSONObject signJson = new JSONObject(msg);
                    signUrl = signJson.getString("signUrl");
                    signUrl = signUrl.replace("#", "/");
                    Log.d("", signUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventMessages.TextEvent(signUrl));
            }

            // Returning true tells the WebView the URL was handled, so it does not try to load the
            // custom scheme.
            return true;
        }
        // The code is everything after "code=". For ".../loginByLazyAccount?code=ab12", adding the
        // 5 characters of "code=" to its index yields "ab12". Any later query parameters would
        // stay attached to the code.
        if (url.contains("ctAppLazy/loginByLazyAccount?code")) {
            int index = url.indexOf("code=");
            String code = url.substring(index + 5);
            Log.e("==code", code);
            loginByLazyAccount(code);
            return true;
        }
        if (url.contains("")) {
            // Drops the first four characters and dials only when more than one character remains.
            // FLAG_ACTIVITY_NEW_TASK allows the dial screen to start even when the context is not
            // an activity.
            String telNum = url.substring(4, url.length());
            if (telNum.length() > 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + telNum));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            return true;
        }

        // Each matched scheme is consumed with true. A URL matching none of them returns false,
        // and the WebView loads it normally.
        if (url.contains("")) {
            handleMtaEvent(url);
        } else if (url.contains("pingan://")) {
            handlePinganLoss(url);
        } else if (url.contains("didi://")) {
            handleDidiAction(url);
        } else if (url.contains("fujian://")) {
            handleFileUpload(url);
        } else if (url.contains("location")) {
            handleLocation(url);
        } else {
            return false;
        }
        return true;
    }

    private void handleLocation(String url) {
        // Everything after the first 15 characters is parsed as a JSON map, and only "callback" is
        // read from it.
        String substring = url.substring(15, url.length());
        Map<String, String> data = JsonUtils2.fromJson(substring, Map.class);
        String callback = data.get("callback");
        // A reply is sent only when a last location is cached. Otherwise the page's callback is
        // never called. For callback "onLoc" the posted URL looks like
        // javascript:onLoc("{\"latitude\":...}"), so the callback receives a JSON string and must
        // parse it itself.
        if (AppConfig.lastLocation != null) {
            String latitude = String.valueOf(AppConfig.lastLocation.getLatitude());
            String longitude = String.valueOf(AppConfig.lastLocation.getLongitude());
            String address = AppConfig.lastLocation.getAddrStr();
            Map<String, String> locationData = new HashMap<>();
            locationData.put("latitude", latitude);
            locationData.put("longitude", longitude);
            locationData.put("address", address);
            String json2 = JsonUtils2.toJson(locationData);
            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:" + callback + "(" + jsString(json2) + ")"));
        }
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private void handleUploadPhoto(String url) {
        // Everything after the first 18 characters is parsed into EhelpPhotoModel. Its survey and
        // order types travel to UploadPhotosActivity. serviceId is always sent as "5" here, not
        // the field's value.
        String jsonData = url.substring(18,
                                        url.length());
        EhelpPhotoModel model = JsonUtils2.fromJson(jsonData,
                                                     EhelpPhotoModel.class);
        Intent i = new Intent(context, UploadPhotosActivity.class);
        i.putExtra("orderNo", orderNo);
        i.putExtra("caseNo", caseNo);
        i.putExtra("transportType", model.eSurveyType);
        i.putExtra("type", model.eOrderType);
        i.putExtra("serviceId", "5");
        i.putExtra("orderState", orderState);
        context.startActivity(i);
    }

    private void handleFileUpload(String url) {
        // Requires the context to be an AppCompatActivity, both for starting the picker and for
        // RxPermissions.
        final AppCompatActivity activity = (AppCompatActivity) context;
        // The payload is the text after "upload/", URL-decoded before it is parsed into
        // UploadFileWebResponseModel.
        String jsonData = url.substring(url.indexOf("upload/") + "upload/".length(), url.length());
        try {
            jsonData = URLDecoder.decode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.logVerbose("demo_user  " + jsonData);
        final UploadFileWebResponseModel uploadModel = JsonUtils2.fromJson(jsonData, UploadFileWebResponseModel.class);
        final RxPermissions rxPermission = new RxPermissions((AppCompatActivity) context);
        rxPermission
                .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean permission) {
                        // RxPermissions emits true only when the permission is granted. On a
                        // grant, the picker is started from the activity with request code 10, so
                        // its result arrives in that activity's onActivityResult along with the
                        // model it was given.
                        if (permission) {
                            Intent intent = new Intent(context, FilePickerActivity.class);
                            intent.putExtra("model", uploadModel);
                            activity.startActivityForResult(intent, 10);
                        } else {
                            PermissionUtils.showPermissionAlert(context, "定位以及读写手机存储");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error while requesting the permission only shows a toast. The picker
                        // is not opened.
                        ToastUtil.showDefaultToast(context, "申请权限出错~");
                    }
                });
    }

    private void handleDidiAction(String url) {
        // didi://方法名/{callback, responseId}

        if (url.contains("takePhoto")) {
            try {
                // optString returns "" for a missing key, so neither field becomes null. They are
                // stored before the camera opens, so they are still set when the photo result
                // comes back.
                String jsonData = url.substring("didi://takePhoto/".length(), url.length());
                JSONObject photoJson = new JSONObject(jsonData);
                takePhotoCallback = photoJson.optString("callback");
                takePhotoResponseId = photoJson.optString("responseId");
                openCamera();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (url.contains("closePage")) {
            ((PageWebViewNewActivity) context).finish();
        }
    }


    private long taskId;

    private void handlePinganLoss(String url) {
        // Everything after the first 22 characters is parsed into PinganLossDataModel. A null
        // lossType makes the String switch throw NullPointerException.
        String pinganJson = url.substring(22, url.length());
        LogUtils.logVerbose("pingan " + pinganJson);
        PinganLossDataModel pinganLossData = JsonUtils2.fromJson(pinganJson, PinganLossDataModel.class);

        String dataOrderNo = pinganLossData.orderNo;
        String um = pinganLossData.accessUm;
        String productCode = "";
        String lossType = pinganLossData.lossType;
        switch (lossType) {
            case "01":
                productCode = "";
                break;
            case "02":
                productCode = "";
                break;
            default:
                productCode = "";
                break;
        }
        String vin = pinganLossData.vin;
        List<PinganLossDataModel.RegionsEntity> regions = pinganLossData.regions;
        List<Region> regionList = new ArrayList<>();
        // Each region's cityCode is a comma-separated list, split into a set. For example,
        // "310100,310200" gives two entries and a repeated code collapses to one. A null or empty
        // value gives an empty set.
        for (PinganLossDataModel.RegionsEntity region : regions) {
            String provinceCode = region.provinceCode;
            Set<String> cityMaps = new HashSet<>();
            if (!TextUtils.isEmpty(region.cityCode)) {
                String[] citys = region.cityCode.split(",");
                for (String city : citys) {
                    cityMaps.add(city);
                }
            }
            Region regionItem = new Region(provinceCode, cityMaps);
            regionList.add(regionItem);
        }
        List<LossItemModel> lostItems = new ArrayList<>();
        // Only the detail id and the adjusted fee are copied into each LossItemModel.
        for (PinganLossDataModel.LossItemEntity entity : pinganLossData.lossItemList) {
            LossItemModel lossItem = new LossItemModel();
            lossItem.setIdDcInsLossDetail(entity.idDcInsLossDetail);
            lossItem.setAdjustFitsFee(entity.adjustFitsFee);
            lostItems.add(lossItem);
        }
        String clientEnv;
        switch ("master") {
            case "develop":
                clientEnv = "";
                break;
            case "":
                clientEnv = "";
                break;
            case "beta":
                clientEnv = "";
                break;
            case "master":
                clientEnv = "";
                break;
            case "demo":
                clientEnv = "";
                break;
            default:
                clientEnv = "";
                break;
        }
        // The parsed vin goes into the plateNo parameter. The reportNo field, not the payload's
        // orderNo, is used as the report number.
        startLossAssessment(reportNo, um, productCode, vin, lostItems, regionList, clientEnv);
    }

    /**
     * Two steps are chained. First an app key is fetched from the server using source, then the
     * loss SDK is started with that key. The request runs on the io scheduler and the callback on
     * the main thread, which is where the Toast and the SDK start need to happen.
     */
    private void startLossAssessment(String reportNo, String um, String productCode, String plateNo, List<LossItemModel> lostItems, List<Region> regionList, String clientEnv) {
        String url = ServerConfig.orderBaseUrl + "aiLoss/getAppKey.jhtml";
        Map<String, String> data = new HashMap<>();
        data.put("source", source);

        String json2 = JsonUtils2.toJson(data);
        ApiRequest.request(url, json2,
                           String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {

                    @Override
                    public void call(Result<String> retMsg) {
                        // A null result shows a toast. A non-null result with success false does
                        // nothing at all.
                        if (retMsg != null) {
                            if (retMsg.success) {
                                String aiKey = retMsg.data;
                                ArrayList<LossItemModel> emptyItems = new ArrayList<>();
                                // The model is built with an empty item list, and the parsed items
                                // are attached afterwards through setLossProjects.
                                LossModel lossModel = new LossModel(aiKey, um, reportNo, "", productCode, regionList, "", plateNo, "", "", emptyItems, clientEnv, "blue", "");
                                lossModel.setLossProjects(lostItems);
                                new DorbedorLoss(DorbedorApplication.getInstance()).startLoss(lossModel, new LossResultListener() {
                                    @Override
                                    public void onSuccess(String reportNo, String lossState) {
                                        // Only loss state "03" notifies the page, by posting
                                        // javascript:smartDamage(). Other states and a cancel are
                                        // ignored.
                                        if (lossState.equals("03")) {
                                            EventBus.getDefault().post(new EventMessages.TextEvent2("javascript:smartDamage()"));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    private void handleMtaEvent(String url) {
        String eventId = url.substring("mta://".length(), url.lastIndexOf("/"));
        String eventJson = url.substring(url.lastIndexOf("/") + 1, url.length());
        LogUtils.logVerbose("" + eventId + "data: " + eventJson);

        Map<String, String> data = new HashMap<>();
        // Only key1 and key2 are copied. A JSON or decoding error leaves the map partly filled,
        // but the event is still tracked below.
        if (!TextUtils.isEmpty(eventJson)) {
            try {
                JSONObject eventData = new JSONObject(eventJson);
                if (eventData.has("key1")) {
                    data.put("key1", URLDecoder.decode(eventData.optString("key1"), "utf-8"));
                }
                if (eventData.has("key2")) {
                    data.put("key2", URLDecoder.decode(eventData.optString("key2"), "utf-8"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // mta_0001 and mta_0004 to mta_0007 are tracked as a plain click. mta_0003 and mta_0008
        // are tracked with the parsed properties. mta_0002 also needs both extra keys. Unknown ids
        // are ignored.
        switch (eventId) {
            case "mta_0001":
                StatUtils.trackEvent(context, eventId, "click");
                break;
            case "mta_0002":
                if (extraKey3 != null && extraKey4 != null) {
                    data.put("key3", extraKey3);
                    data.put("key4", extraKey4);
                    StatUtils.trackEventWithProps(context, eventId, data);
                }
                break;
            case "mta_0003":
                StatUtils.trackEventWithProps(context, eventId, data);
                break;
            case "mta_0004":
                StatUtils.trackEvent(context, eventId, "click");
                break;
            case "mta_0008":
                StatUtils.trackEventWithProps(context, eventId, data);
                break;
            case "mta_0005":
                StatUtils.trackEvent(context, eventId, "click");
                break;
            case "mta_0006":
                StatUtils.trackEvent(context, eventId, "click");
                break;
            case "mta_0007":
                StatUtils.trackEvent(context, eventId, "click");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("==onPageFinished", url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Forwards every load error to the handler, which must be set through setErrorPageHandler
        // before any page loads.
        errorPageHandler.showErrorPage(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("==start", url);
    }

    private WebErrorListener errorPageHandler;

    public void setErrorPageHandler(WebErrorListener errorPageHandler) {
        this.errorPageHandler = errorPageHandler;
    }

    /**
     * 临时账号登录
     */
    private void loginByLazyAccount(String openCode) {
        String url = ServerConfig.lazyApiUrl + "loginByLazyAccountPost";
        AppRequestParams param = new AppRequestParams(null, url);
        param.addParameter("code", openCode);
        x.http().post(param, new Callback.CommonCallback<String>() {

            @SuppressWarnings("serial")
            @Override
            public void onSuccess(String result) {
                LoginModel loginModel = GsonUtils2.fromJson(result
                                , new TypeToken<LoginModel>() {
                        });

                if (loginModel != null && "success".equals(loginModel.getCode())) {
                    SharedPreferences sp = context.getSharedPreferences("userInfo",
                                                                        Activity.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.putString("isVibration", loginModel.getIsVibration());
                    editor.putString("token", loginModel.getToken());
                    editor.putString("tokenTime", loginModel.getTokenTime());
                    // The token is set in memory right away. Preference values are written only by
                    // the apply() inside the ctUser block, so with a null ctUser the values put
                    // above are never saved.
                    AppConfig.lazyLoginToken = loginModel.getToken();
                    final CTUser info = loginModel.getCtUser();
                    if (info != null) {
                        editor.putString("username", info.getLoginName());
                        editor.putString("password", info.getLoginPwd());
                        AppConfig.oldUserId = info.getId();

                        // An empty or null audit state clears the in-memory value but leaves any
                        // earlier stored preference untouched.
                        if (!TextUtils.isEmpty(info.getAuditStat())) {
                            AppConfig.auditState = info.getAuditStat();
                            editor.putString("SERVICESTATE",
                                             info.getAuditStat());
                        } else {
                            AppConfig.auditState = null;
                        }
                        if (!TextUtils.isEmpty(info.getHyAuditStat())) {
                            AppConfig.hyAuditState = info.getHyAuditStat();
                            editor.putString("SERVICESTATEHY", info.getHyAuditStat());
                        } else {
                            AppConfig.hyAuditState = null;
                        }
                        AppConfig.userIconUrl = info.getUserIconUrl();
                        editor.putString("mobile", info.getMobile());
                        editor.putString("userId", info.getId());
                        editor.putString("", info.getPayPwd());
                        String realname = "";
                        String lastname = "";
                        String firstname = "";
                        if (info.getLastname() == null) {
                            lastname = "";
                        } else {
                            lastname = info.getLastname();
                        }
                        if (info.getFirstname() == null) {
                            firstname = "";
                        } else {
                            firstname = info.getFirstname();
                        }
                        realname = lastname + firstname;
                        // The real name is stored only when last name plus first name is not
                        // empty.
                        if (!"".equals(realname)) {
                            editor.putString("realName",
                                             info.getLastname()
                                                     + info.getFirstname());
                            AppConfig.realName = info.getLastname()
                                    + info.getFirstname();
                        }
                        try {
                            // isfirst is true when the visit count is below 1. For example, "0"
                            // gives true and "5" gives false. A null or non-numeric count throws
                            // NumberFormatException, which is caught and also gives true.
                            editor.putBoolean("isfirst", Integer.parseInt(info.getVisitCount()) < 1 ? true : false);
                        } catch (NumberFormatException e) {
                            editor.putBoolean("isfirst", true);
                        }
                        editor.putBoolean("ISPUSHSTART", true);
                        editor.putBoolean("update", true);
                        editor.apply();
                    }

                    // Runs even when ctUser is null. In that case oldUserId keeps whatever value
                    // it had before.
                    AppConfig.imageTag = SignatureUtils.createSignWithExpiry(AppConfig.oldUserId);
                    // Push is resumed if it was stopped, then the three services are started.
                    // setPackage limits each intent to this app's package. Last, the home screen
                    // opens with FLAG_ACTIVITY_CLEAR_TOP.
                    if (JPushInterface.isPushStopped(context)) {
                        JPushInterface.resumePush(context);
                    }
                    Intent intent = new Intent(context, JpushRegistService.class);
                    intent.setPackage("com.dorbedor.app");
                    context.startService(intent);
                    Intent location = new Intent(context, BaiduDingWeiService.class);
                    location.setPackage("com.dorbedor.app");
                    context.startService(location);
                    Intent timer = new Intent(context, TimerService.class);
                    timer.setPackage("com.dorbedor.app");
                    context.startService(timer);
                    Intent intent1 = new Intent(context, HomeNewActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if (loginModel != null && "fail".equals(loginModel.getCode())) {
                    ToastUtil.showDefaultToast(context, loginModel.getMessage());
                } else if (loginModel != null && "3333".equals(loginModel.getCode())) {
                    AuthUtils.logoutOnExpire(context);
                } else {
                    ToastUtil.showDefaultToast(context, "人太多了，请稍候再试");
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", ex.toString() + "==");
                ToastUtil.showDefaultToast(context, "人太多了，请稍候再试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Filled by the didi takePhoto branch. Being public, they can be read outside this class once
     * the camera result comes back.
     */
    public String takePhotoCallback = "";
    public String takePhotoResponseId = "";

    private void showPhotoDialog(final String type) {
        // Requires the context to be an Activity that is also a FragmentActivity, since
        // RxPermissions is built from it. Both dialog options set extraKey4 and dismiss the popup
        // before acting.
        final Activity activity = (Activity) context;
        photoDialog = new GetPhotoPopup(activity);
        photoDialog.takePhotoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                extraKey4 = "";
                photoDialog.dismiss();
                RxPermissions rxPermission = new RxPermissions((FragmentActivity) activity);
                rxPermission
                        .request(new String[]{Manifest.permission.CAMERA})
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                onPermissionResult(aBoolean);
                            }

                            public void onPermissionResult(Boolean permission) {
                                if (permission) {
                                    // The camera option starts TakeOcrPicActivity with plain
                                    // startActivity, so no result comes back through this path.
                                    // Only the type string is passed.
                                    Intent i = new Intent(context, TakeOcrPicActivity.class);
                                    i.putExtra("type", type);
                                    context.startActivity(i);
                                } else {
                                    PermissionUtils.showPermissionAlert(activity, "");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showDefaultToast(context, "");
                            }
                        });
            }
        });


        photoDialog.photoAlbumText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                extraKey4 = "";
                photoDialog.dismiss();
                // The album option uses the type number as the request code. The codes 0, 1 and 3
                // therefore tell the host activity's result which document kind was picked.
                openGallery(Integer.valueOf(type));
            }
        });

        photoDialog.show(anchorView);
    }

    private View anchorView;

    private void openGallery(int requestCode) {
        PageWebViewNewActivity activity = (PageWebViewNewActivity) context;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    private GetPhotoPopup photoDialog;

    /**
     * Set just before the camera is launched with request code 9, so it names the file the camera
     * was asked to write. It does not show that the file exists.
     */
    public String cameraImagePath = "";

    private void openCamera() {
        final PageWebViewNewActivity activity = (PageWebViewNewActivity) context;

        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The album directory is created when missing. The photo is named
                            // after the current time in milliseconds, for example <millis>.jpg.
                            File dir = new File(AppConfig.albumDir);
                            if (!dir.exists() || !dir.isDirectory()) {
                                dir.mkdirs();
                            }
                            long time = System.currentTimeMillis();
                            File file = new File(dir, time + ".jpg");

                            Uri outUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                outUri = FileProvider.getUriForFile(activity, activity
                                        .getPackageName() + ".fileprovider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                outUri = Uri.fromFile(file);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);     //向指定目录拍照
                            cameraImagePath = file.getAbsolutePath();

                            activity.startActivityForResult(intent, 9);
                        } else {
                            PermissionUtils.showPermissionAlert(activity, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showDefaultToast(context, "");
                    }
                });
    }

    /**
     * Implemented by the host screen so the client can pass it the page title and the share URL
     * parsed from ctw URLs.
     */
    public interface WebTitleCallback {
        void setTitle(String title);

        void setShare(String url);
    }

}

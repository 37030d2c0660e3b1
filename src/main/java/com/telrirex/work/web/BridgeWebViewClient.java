package com.telrirex.work.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrirex.core.BaseActivity;
import com.telrirex.core.database.LiteValueStore;
import com.telrirex.core.net.APIResult;
import com.telrirex.core.net.RxData;
import com.telrirex.core.net.utils.GsonUtils;
import com.telrirex.core.utils.Logger;
import com.telrirex.work.LocationTracker;
import com.telrirex.work.PageWebViewActivity;
import com.telrirex.work.R;
import com.telrirex.work.WorkState;
import com.telrirex.work.dialog.GetPhotoPopup;
import com.telrirex.work.util.ApiUrls;
import com.telrirex.work.util.PermissionHelper;
import com.telrirex.work.filepicker.FilePickerActivity;
import com.telrirex.work.model.DesensitizationRequestMode;
import com.telrirex.work.model.PinganLossDataModel;
import com.telrirex.work.model.UploadFileWebResponseModel;
import com.telrirex.work.ocr.TakeOcrPicActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.mvpbase.Loss;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebViewClient extends WebViewClient {

    /**
     * Host activity: it starts child activities, holds Rx subscriptions, and supplies resources
     * and package info.
     */
    private BaseActivity activity;
    /**
     * When set, it receives onPageStarted and onPageFinished after this client's own handling.
     */
    private WebViewClient delegateClient;
    /**
     * Called on every load error, so it must be set through setErrorPageHandler before a failing
     * load, or onReceivedError throws.
     */
    private ErrorPageListener errorPageHandler;
    private WebActionListener actionListener;
    /**
     * The view the OCR popup is shown against; if it is null, the popup is built but never shown.
     */
    private View anchorView;
    /**
     * Kept as a field so the click listeners can dismiss the popup that opened them.
     */
    private GetPhotoPopup photoDialog;

    public void setActionListener(WebActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public BridgeWebViewClient(BaseActivity activity, View view) {
        this.activity = activity;
        this.anchorView = view;
    }

    /**
     * In debuggable builds the SSL error is cancelled here; otherwise, or if the package cannot be
     * looked up, the WebViewClient default handling decides.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        String packageName = activity.getPackageName();
        PackageManager packageManager = activity.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (0 != (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                sslErrorHandler.cancel();
            } else {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        } catch (PackageManager.NameNotFoundException e) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String fullUrl) {
        Logger.log("=================url",fullUrl+"==");
        if (fullUrl.contains("ctw://")) {
            // The JSON payload starts at the first "{" after URL decoding; its "name" becomes the
            // title.
            if (fullUrl.contains("ctw://mTitle")) {
                try {
                    fullUrl = URLDecoder.decode(fullUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int startIndex = fullUrl.indexOf("{");
                fullUrl = fullUrl.substring(startIndex);
                try {
                    JSONObject jsonObject = new JSONObject(fullUrl);
                    String name = jsonObject.getString("name");
                    //获取网页标题
                    actionListener.setTitle(name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(fullUrl.contains("ctw://finishWorkSimple")){
                LocationTracker.getInstance().getLocationCallback().finishWorkSimple();
            } else if(fullUrl.contains("gotoOrder")){
                int startIndex = fullUrl.indexOf("/",8);
                int endIndex = fullUrl.lastIndexOf("/");
                String lossSeqNo = fullUrl.substring(startIndex+1,endIndex);
                LocationTracker.getInstance().getLocationCallback().setEnabled(false);
                LocationTracker.getInstance().getLocationCallback().gotoOrder(activity, lossSeqNo);
            } else if (fullUrl.contains("ctw://finishWork")) {
                LocationTracker.getInstance().getLocationCallback().finishWork();
                activity.finish();
            } else if (fullUrl.contains("ocr")){
                if (fullUrl.contains("driver")) {
                    showOcrDialog("1");
                } else if (fullUrl.contains("xingshi")) {
                    showOcrDialog("0");
                } else if (fullUrl.contains("bank")) {
                    showOcrDialog("3");
                }
            } else if (fullUrl.contains("ctw://showTitle")){
                if(actionListener!=null){
                    actionListener.showTitle();
                }
            } else if (fullUrl.contains("ctw://hideTitle")){
                if(actionListener!=null){
                    actionListener.hideTitle();
                }
            } else if (fullUrl.contains("finishTempWork")){
                if (fullUrl.contains("1")) {
                    LiteValueStore.putUserValue("ISLICENSEDETAIN", "1");
                    WorkState.currentStatus = "1";
                } else if (fullUrl.contains("0")) {
                    LiteValueStore.putUserValue("ISLICENSEDETAIN", "0");
                    WorkState.currentStatus = "0";
                }
            }
            return true;
        }

        // The dialer opens only if at least two characters follow "tel:", but any "tel:" URL is
        // consumed either way.
        if (fullUrl.startsWith("tel:")) {
            String mobile = fullUrl.substring(4);
            if (mobile.length() > 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            return true;
        }
        if (fullUrl.contains("pingan://")) {
            //平安定损
            handlePinganLoss(fullUrl);
            return true;
        }
        if (fullUrl.contains("fujian://")) {
            openFilePicker(fullUrl);
            return true;
        }
        return false;
    }

    /**
     * Everything after "upload/" is URL-decoded and parsed by Gson into the model that
     * FilePickerActivity receives. Its result returns under request code 10.
     */
    private void openFilePicker(String fullUrl) {
        FragmentActivity activity = this.activity;
        int startIndex = fullUrl.indexOf("upload/");
        String uploadParams = fullUrl.substring(startIndex + 7);
        try {
            uploadParams = URLDecoder.decode(uploadParams, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UploadFileWebResponseModel responseModel = GsonUtils.get(uploadParams,UploadFileWebResponseModel.class);

        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra("model",responseModel);
        activity.startActivityForResult(intent,10);
    }

    /**
     * Builds the inputs for the loss process from the JSON that starts at index 22 of the URL,
     * then hands them to queryMaskedVin.
     */
    private void handlePinganLoss(String fullUrl) {
        String dataJson = fullUrl.substring(22);
        PinganLossDataModel lossData = GsonUtils.get(dataJson, PinganLossDataModel.class);

        String businessNo = lossData.orderNo;
        String plateNumber = lossData.accessUm;
        String lossType;
        // Only "01" and "02" pass through; any other value falls back to "01".
        switch (lossData.lossType) {
            case "01":
                lossType = "01";
                break;
            case "02":
                lossType = "02";
                break;
            default:
                lossType = "01";
                break;
        }
        String vin = lossData.vin;
        List<PinganLossDataModel.RegionsEntity> regionsEntities = lossData.regions;
        List<Region> regions = new ArrayList<>();
        // Each region's cityCode is a comma list turned into a set, so duplicates collapse. An
        // empty cityCode gives an empty set for that province.
        for (PinganLossDataModel.RegionsEntity entity : regionsEntities) {
            String province = entity.provinceCode;
            List<String> cities = new ArrayList<>();
            if (!TextUtils.isEmpty(entity.cityCode)) {
                cities.addAll(Arrays.asList(entity.cityCode.split(",")));
            }
            regions.add(new Region(province, new HashSet<>(cities)));
        }
        List<LossProjectInTo> lossProjectInTos = new ArrayList<>();
        for (PinganLossDataModel.LossItemEntity lossItemEntity : lossData.lossItemList) {
            // A missing or empty adjustFitsFee counts as 0. The fee is re-rendered as a double
            // string, so "120" becomes "120.0" and empty becomes "0.0".
            double fitsFee = 0;
            if (!TextUtils.isEmpty(lossItemEntity.adjustFitsFee)) {
                fitsFee = Double.valueOf(lossItemEntity.adjustFitsFee);
            }
            lossProjectInTos.add(new LossProjectInTo(lossItemEntity.idDcInsLossDetail, "0", "0", String.valueOf(fitsFee), ""));
        }

        queryMaskedVin(businessNo, vin, plateNumber, lossType, regions, lossProjectInTos);
    }

    /**
     * Posts the order number and VIN to the server on the IO thread and handles the reply on the
     * main thread. startLossProcess runs once in every outcome: with the server's masked VIN on
     * success, and with the original VIN on a failed result or an error.
     */
    private void queryMaskedVin(String businessNo, String vin, String plateNumber, String lossType,
                                List<Region> regions, List<LossProjectInTo> lossProjectInTos) {
        String url = ApiUrls.getWorkApiUrl() + "aiLoss/getMaskedVinForApp.jhtml";

        DesensitizationRequestMode requestMode = new DesensitizationRequestMode();
        requestMode.lossSeqNo = businessNo;
        requestMode.vin = vin;

        Disposable disposable = RxData.excute(url, GsonUtils.toJson(requestMode), String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResult<String>>() {
                               @Override
                               public void accept(APIResult<String> netResult) {
                                   if (netResult.isSuccess) {
                                       String maskedVin = netResult.result;
                                       startLossProcess(businessNo, plateNumber, lossType, maskedVin, regions, lossProjectInTos);
                                   } else {
                                       startLossProcess(businessNo, plateNumber, lossType, vin, regions, lossProjectInTos);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                startLossProcess(businessNo, plateNumber, lossType, vin, regions, lossProjectInTos);
                            }
                        }
                );
        // Hands the subscription to the activity's addSubscription.
        activity.addSubscription(disposable);
    }

    /**
     * Address, phone and insured name come from WorkState static fields, so they reflect whatever
     * order was last stored there. The completion and cancel callbacks do nothing.
     */
    private void startLossProcess(String businessNo, String plateNumber, String lossType,
                                  String vin, List<Region> regions, List<LossProjectInTo> lossProjectInTos) {
        String address = WorkState.currentRemark;
        String phone = WorkState.currentCustomerPhone;
        String insuredName = WorkState.currentCustomerName;

        LossParams params = new LossParams(
                insuredName,
                address,
                phone,
                businessNo,
                "",
                vin,
                plateNumber,
                regions,
                lossType,
                "",
                "",
                "",
                "",
                lossProjectInTos,
                LocationTracker.getInstance().getLocationCallback().getLossConfig(),
                "blue"
        );
        Loss.startProcess(params, new Loss.OnLossListener() {
            @Override
            public void onDone(String result, String message) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The bridge script is injected on every finished load, before the delegate runs. A non-empty
     * document title then becomes the page title of the hosting BaseActivity.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.log("==onPageFinished", url);
        injectBridgeScript(view);
        if (delegateClient != null) {
            delegateClient.onPageFinished(view, url);
        }
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)&&view.getContext() instanceof BaseActivity) {
            ((BaseActivity) view.getContext()).setPageTitle(title);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        errorPageHandler.showErrorPage(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.log("==start", url);
        if (delegateClient != null) {
            delegateClient.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Reads the whole script resource on each call and runs it as a "javascript:" URL. Versions
     * below KitKat use loadUrl; newer ones use evaluateJavascript with a callback that ignores the
     * result.
     */
    private void injectBridgeScript(WebView webView) {
        InputStream inputStream = activity.getResources().openRawResource(R.raw.webviewjavascriptbridge);
        String dataAsString = readStreamToString(inputStream);
        String jsScript = "javascript:" + dataAsString;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(jsScript);
        } else {
            webView.evaluateJavascript(jsScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    private String readStreamToString(InputStream inputStream) {
        String result = "";
        try {
            // The "\A" delimiter matches only at the start of input, so the whole stream comes
            // back as one token; an empty stream yields "".
            Scanner s = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            result = s.hasNext() ? s.next() : "";
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setErrorPageHandler(ErrorPageListener errorPageHandler) {
        this.errorPageHandler = errorPageHandler;
    }

    /**
     * Offers camera or album. The camera path asks for camera and storage permissions and starts
     * TakeOcrPicActivity with request code 17. The album path uses the type number as its request
     * code.
     */
    private void showOcrDialog(String type){
        Activity currentActivity=activity;
        photoDialog=new GetPhotoPopup(activity);
        photoDialog.takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                //拍照
                RxPermissions rxPermissions=new RxPermissions(currentActivity);
                rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Boolean granted) {

                                // RxPermissions emits true here only when every requested
                                // permission is granted; otherwise a dialog explains the missing
                                // permissions.
                                if (granted) {
                                    Intent intent = new Intent(activity,TakeOcrPicActivity.class);
                                    intent.putExtra("type",type);
                                    activity.startActivityForResult(intent,17);
                                } else {
                                    PermissionHelper.showPermissionDialog(currentActivity, "拍照及内存读写");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }
                        });
            }
        });
        photoDialog.photoAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
                //本地相册
                pickImage(Integer.valueOf(type));
            }
        });
        // The popup is positioned against anchorView, so it is shown only when that view and its
        // root exist.
        if(anchorView != null && anchorView.getRootView() != null) {
            photoDialog.show(anchorView);
        }
    }

    //选择图片
    private void pickImage(int requestCode) {
        // The host activity must be a PageWebViewActivity; any other BaseActivity makes this cast
        // throw.
        PageWebViewActivity mActivity = (PageWebViewActivity) activity;
        Intent intent;
        // Versions below KitKat use a generic image content chooser; newer ones pick directly from
        // external media images.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        mActivity.startActivityForResult(intent,requestCode);
    }

    public interface WebActionListener{
        void setTitle(String title);
        void showTitle();
        void hideTitle();
    }
}

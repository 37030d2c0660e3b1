/*
 * Implements the loss-info remote step on top of LossParamsModel, which supplies session values
 * and sendRequest. loadGarageRule, loadModelByVin, loadCarCategory and loadCityList each post a
 * fixed-path request, but only when getAddressUrl() is non-null. recognizeVin works through RxJava
 * instead: it reads and base64-encodes the image on an io thread, then posts an OCR request on the
 * main thread. It keeps the subscription in disposable, which execute() disposes. When imagePath
 * is given, that file is deleted after encoding or on failure.
 */
package com.garnonia.loss.base.lossinfo.remote;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.request.RequestCarCatepory;
import com.garnonia.loss.base.bean.request.RequestProvince;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.bean.request.RequestVin;
import com.garnonia.loss.base.bean.request.RequestVinOcr;
import com.garnonia.loss.base.lossinfo.LossInfoContract;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.UriFileEncoder;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class LossInfoRemoteImpl extends LossParamsModel implements LossInfoContract.LossInfoRemotePresenter {
    /**
     * Read by every PatchProxy check in this class, each with its own index from 165 to 172.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the most recent recognizeVin subscription. A second call overwrites it, so
     * execute() cancels only the latest one.
     */
    private Disposable disposable;

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], void.class).isSupported) {
            return;
        }
        // Null until recognizeVin has run at least once, hence the check.
        if (disposable != null){
            disposable.dispose();
        }
    }

    @Override
    public void loadGarageRule(final String garageCode, String insuranceCompanyNo, final String idDcInsuranceGarageRule, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{garageCode, insuranceCompanyNo, idDcInsuranceGarageRule, callback}, this, changeQuickRedirect, false, 165,
                new Class[]{String.class, String.class, String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // With no address URL nothing is sent and callback is not called.
            sendRequest("alad/mobile/EGarageAction/getGarageRuleInfo",new RequestRule(garageCode, insuranceCompanyNo, idDcInsuranceGarageRule), callback);
        }

    }

    @Override
    public void recognizeVin(final String imagePath, final ContentResolver cr, final Uri u, final CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{imagePath, cr, u, callback}, this, changeQuickRedirect, false, 169,
                new Class[]{String.class, ContentResolver.class, Uri.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }

        // subscribe() below runs on Schedulers.io(), and both consumers run on the Android main
        // thread.
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribe(ObservableEmitter<String> subscriber) throws IOException {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 172, new Class[]{ObservableEmitter.class},
                        void.class).isSupported) {
                    return;
                }
                // Two paths: with an imagePath, the uri is first checked as a readable bitmap and
                // the file is deleted afterwards; without one, the uri is encoded directly with no
                // check and no deletion.
                if (!TextUtils.isEmpty(imagePath)) {
                    // The bitmap serves only as a readability check; the encoding below reads the
                    // uri again through cr.
                    Bitmap orc_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), u);
                    if (orc_bitmap == null) {
                        // One more attempt with the same call before giving up.
                        orc_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), u);
                    }
                    // On this path neither onNext nor onError is emitted, so no consumer runs and
                    // callback is never called.
                    if (orc_bitmap == null) {
                        new File(imagePath).delete();
                        return;
                    }

                    try {
                        // An exception from encoding is caught. The file is deleted and the error
                        // goes to onError, which leads to the 8001 response.
                        String bitmapStr = UriFileEncoder.encodeUriToBase64(u, cr);
                        subscriber.onNext(bitmapStr);
                        new File(imagePath).delete();
                    } catch (Exception e) {
                        new File(imagePath).delete();
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else {
                    // Not wrapped in try. An IOException thrown here still reaches the error
                    // consumer, because Observable.create routes exceptions thrown by subscribe to
                    // onError.
                    String bitmapStr = UriFileEncoder.encodeUriToBase64(u, cr);
                    subscriber.onNext(bitmapStr);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    // Instance field of this consumer, read by the proxy check in
                    // handleEncodedImage.
                    public ChangeQuickRedirect changeQuickRedirect;

                    // Sends the OCR request when the encoded string is non-empty. An empty or null
                    // string reports the same 8001 response as a failure.
                    public void handleEncodedImage(String bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 171, new Class[]{String.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Unlike the other senders in this class, this one does not check
                        // getAddressUrl() before calling sendRequest.
                        if (!TextUtils.isEmpty(bitmap)) {
                            RequestVinOcr param = new RequestVinOcr();
                            param.setInsuranceCompanyNo(getSiteCode());
                            param.setFileContent(bitmap);
                            param.setOcrType("01");
                            param.setOperatorUm(getAccessUm());
                            param.setLossSeqNo(getSerial());
                            sendRequest("alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern", param, callback);
                        } else {
                            // 8001 comes with a user-facing message asking for the image to be
                            // chosen again.
                            callback.onResponse(8001, "图片解析错误,请重新选择", null);
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        // The consumer is raw, so the value arrives as Object and is cast. Only
                        // Strings are ever emitted above.
                        handleEncodedImage((String) o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // Deletes the temporary file only when a path was given, then reports the
                        // same 8001 response as an empty encoding. Callers cannot tell the two
                        // cases apart.
                        if (!TextUtils.isEmpty(imagePath)) {
                            new File(imagePath).delete();
                        }
                        callback.onResponse(8001, "图片解析错误,请重新选择", null);
                    }
                });
    }


    @Override
    public void loadModelByVin(final String vin, final String provinceCode, final String cityCode, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{vin, provinceCode, cityCode, callback}, this, changeQuickRedirect, false, 166,
                new Class[]{String.class, String.class, String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // Uses the five-argument RequestVin, adding the province and city codes to the vin,
            // site code and serial.
            sendRequest("alad/mobile/ECarAction/getModelInfoByVin", new RequestVin(vin, getSiteCode(), getSerial(), provinceCode, cityCode), callback);
        }
    }

    @Override
    public void loadCarCategory(String keyword, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{keyword, callback}, this, changeQuickRedirect, false, 168,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // The keyword is wrapped in RequestCarCatepory as given, without any emptiness check.
            sendRequest("alad/mobile/ECarAction/getCarCategoryList",new RequestCarCatepory(keyword), callback);
        }
    }

    @Override
    public void loadCityList(String provinceCode, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{provinceCode, callback}, this, changeQuickRedirect, false, 167,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // With no address URL the province lookup is skipped and callback is not called.
            sendRequest("alad/mobile/ECommonAction/getCityListByProvince", new RequestProvince(provinceCode), callback);
        }
    }
}

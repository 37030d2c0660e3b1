package com.garnonia.loss.base.lossinfo.remote;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.a.a.a_2;
import com.a.a.e;
import com.garnonia.loss.base.bean.request.RequestCarCatepory;
import com.garnonia.loss.base.bean.request.RequestProvince;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.bean.request.RequestVin;
import com.garnonia.loss.base.bean.request.RequestVinOcr;
import com.garnonia.loss.base.lossinfo.LossInfoContract;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.UriFileEncoder;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import io.a.e_2;
import io.a.f_2;
import io.a.g_2;

import java.io.File;
import java.io.IOException;

/**
 * Sends loss-info requests through LossParamsModel.sendRequest. The load methods send nothing, and
 * never call back, while getAddressUrl() is null.
 */
public class LossInfoRemoteImpl extends LossParamsModel implements LossInfoContract.LossInfoRemotePresenter {
    public static a_2 changeQuickRedirect;

    /**
     * Holds only the latest recognizeVin subscription; each new call replaces it, so execute can
     * dispose only that one.
     */
    private io.a.b.b_2 disposable;

    @Override
    public void execute() {
        if (e.a(new Object[0], this, changeQuickRedirect, false, 170, new Class[0], void.class).a) {
            return;
        }
        // Null until recognizeVin has run once.
        if (disposable != null){
            disposable.a();
        }
    }

    @Override
    public void loadGarageRule(final String sar, String galevel, final String model, CallBackOnMain callback) {
        if (e.a(new Object[]{sar, galevel, model, callback}, this, changeQuickRedirect, false, 165,
                new Class[]{String.class, String.class, String.class, CallBackOnMain.class}, void.class).a) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/EGarageAction/getGarageRuleInfo",new RequestRule(sar, galevel, model), callback);
        }

    }

    @Override
    public void recognizeVin(final String imagePath, final ContentResolver cr, final Uri u, final CallBackOnMain callback) {
        if (e.a(new Object[]{imagePath, cr, u, callback}, this, changeQuickRedirect, false, 169,
                new Class[]{String.class, ContentResolver.class, Uri.class, CallBackOnMain.class}, void.class).a) {
            return;
        }

        // The image is read and encoded inside subscribe, and the encoded text is handed to
        // handleEncodedImage.
        disposable = e_2.a(new g_2<String>() {
            public static a_2 changeQuickRedirect;

            @Override
            public void subscribe(f_2<String> subscriber) throws IOException {
                if (e.a(new Object[]{subscriber}, this, changeQuickRedirect, false, 172, new Class[]{f_2.class},
                        void.class).a) {
                    return;
                }
                // A non-empty imagePath names a file that is deleted once it has been used,
                // whether encoding succeeds or not.
                if (!TextUtils.isEmpty(imagePath)) {
                    // The bitmap only serves as a readability check; the request content comes
                    // from encodeUriToBase64 on u through cr.
                    Bitmap orc_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), u);
                    if (orc_bitmap == null) {
                        orc_bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), u);
                    }
                    // If the image still can't be read, the file is removed and nothing is
                    // emitted, so callback is never called.
                    if (orc_bitmap == null) {
                        new File(imagePath).delete();
                        return;
                    }

                    try {
                        String bitmapStr = UriFileEncoder.encodeUriToBase64(u, cr);
                        subscriber.a(bitmapStr);
                        new File(imagePath).delete();
                    } catch (Exception e) {
                        new File(imagePath).delete();
                        e.printStackTrace();
                    }
                } else {
                    // With an empty imagePath there is no readability check and no file to delete,
                    // and an encoding exception leaves subscribe.
                    String bitmapStr = UriFileEncoder.encodeUriToBase64(u, cr);
                    subscriber.a(bitmapStr);
                }
            }
        })
                .b(io.a.h.a_2.a())
                .a(io.a.a.b.a_2.a())
                .a(new io.a.d.d_2() {
                    public static a_2 changeQuickRedirect;

                    public void handleEncodedImage(String bitmap) {
                        if (e.a(new Object[]{bitmap}, this, changeQuickRedirect, false, 171, new Class[]{String.class},
                                void.class).a) {
                            return;
                        }
                        // An empty encoding ends with code 8001 and an error message to callback,
                        // and no request is sent.
                        if (!TextUtils.isEmpty(bitmap)) {
                            RequestVinOcr param = new RequestVinOcr();
                            param.setInsuranceCompanyNo(getSiteCode());
                            param.setFileContent(bitmap);
                            param.setOcrType("01");
                            param.setOperatorUm(getAccessUm());
                            param.setLossSeqNo(getSerial());
                            sendRequest("alad/mobile/EDamageAction/getDcCarInfoByOCRDiscern", param, callback);
                        } else {
                            callback.onResponse(8001, "图片解析错误,请重新选择", null);
                        }
                    }

                    // Only Strings are emitted above, so the cast holds.
                    @Override
                    public void accept(Object o) {
                        handleEncodedImage((String) o);
                    }
                });
    }


    @Override
    public void loadModelByVin(final String vin, final String ocrType, final String vinType, CallBackOnMain callback) {
        if (e.a(new Object[]{vin, ocrType, vinType, callback}, this, changeQuickRedirect, false, 166,
                new Class[]{String.class, String.class, String.class, CallBackOnMain.class}, void.class).a) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/ECarAction/getModelInfoByVin", new RequestVin(vin, getSiteCode(), getSerial(), ocrType, vinType), callback);
        }
    }

    @Override
    public void loadCarCategory(String keyword, CallBackOnMain callback) {
        if (e.a(new Object[]{keyword, callback}, this, changeQuickRedirect, false, 168,
                new Class[]{String.class, CallBackOnMain.class}, void.class).a) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/ECarAction/getCarCategoryList",new RequestCarCatepory(keyword), callback);
        }
    }

    @Override
    public void loadCityList(String sar, CallBackOnMain callback) {
        if (e.a(new Object[]{sar, callback}, this, changeQuickRedirect, false, 167,
                new Class[]{String.class, CallBackOnMain.class}, void.class).a) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/ECommonAction/getCityListByProvince", new RequestProvince(sar), callback);
        }
    }
}

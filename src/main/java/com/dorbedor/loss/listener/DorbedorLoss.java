/*
 * Starts a loss flow in two asynchronous steps. startLoss picks an environment. getKeysByAppKey
 * then posts the app key and a seconds timestamp, decrypts the returned key bundle and stores it
 * on the LossModel. openLoss turns the model into LossParams and starts the Loss SDK process.
 * mBaseUrl and mEnv are shared state written by parseUrl and read by the later steps, so startLoss
 * must run before the others. The caller hears back through LossResultListener only when the SDK
 * cancels or finishes; request failures and non-"0" codes only show a Toast.
 */
package com.dorbedor.loss.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorbedor.loss.request.LossApi;
import com.dorbedor.loss.support.AesUtils;
import com.dorbedor.loss.support.JsonUtils2;
import com.dorbedor.loss.model.LossItemModel;
import com.dorbedor.loss.model.LossModel;
import com.dorbedor.loss.model.RSAResponseDataModel;
import com.dorbedor.loss.model.RegionsModel;
import com.dorbedor.loss.model.ResponseDataModel;
import com.google.gson.reflect.TypeToken;
import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.mvpbase.Loss;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DorbedorLoss {

    /**
     * Used only as the Context for Toast messages; set only by the one-argument constructor.
     */
    private Context mContext;
    /**
     * Server root that getKeysByAppKey prefixes to the key path; written by parseUrl.
     */
    private String mBaseUrl;
    /**
     * Environment code handed to the SDK in LossParams: PRD for the production code and QA for
     * every other input.
     */
    private String mEnv;

    public DorbedorLoss(){
    }

    public DorbedorLoss(Context context){
        mContext = context;
    }

    /**
     * 开启定损流程
     * @param lossModel   必要信息实体
     */
    public void startLoss(LossModel lossModel, LossResultListener lossResultListener){
        if(lossModel != null){
            // Must run first, since it sets mBaseUrl and mEnv for the key request and openLoss; a
            // null env makes the String switch in parseUrl throw NullPointerException.
            parseUrl(lossModel.getEnv());
            // Seconds since the epoch as a decimal string. The same string is sent with the
            // request and used to build the decryption key, so it is passed along rather than
            // taken again.
            String timestamp = (System.currentTimeMillis()/1000)+"";
            getKeysByAppKey(lossModel.getAppKey(),lossModel,lossResultListener,timestamp);
        }else {
            // A null model ends here with a Toast; the listener is not called.
            Toast.makeText(mContext, "必要参数为空", Toast.LENGTH_SHORT).show();
        }
    }


    /** 根据appKey获取密钥 */
    public void getKeysByAppKey(String appKey,
                                 LossModel lossModel,
                                 final LossResultListener lossResultListener,
                                 final String timestamp){
        // Without a prior startLoss, mBaseUrl is still null and the URL begins with "null".
        String url = mBaseUrl + "/ai-api/api/car/loss/getRsaKey";
        Map<String,String> map = new HashMap<>();
        map.put("appKey",appKey);
        map.put("timestamp",timestamp);
        String body = JsonUtils2.toJson(map);
        // The request runs on the io scheduler and both consumers run on the Android main thread,
        // so the Toasts and the SDK start in openLoss happen on the UI thread.
        LossApi.requestAsync(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) {
                        ResponseDataModel rsaResponseModel = JsonUtils2.fromJson(msg,ResponseDataModel.class);
                        if(rsaResponseModel != null){
                            // Only code "0" counts as success; any other code shows the server's
                            // msg and stops without a callback.
                            if("0".equals(rsaResponseModel.code)){
                                // 密钥为固定前缀加时间戳后9位
                                String keysJson = AesUtils.decrypt(rsaResponseModel.data,"EXAMPLE"+timestamp.substring(timestamp.length()-9,timestamp.length()));
                                // Keeps text up to and including the first "}" and strips every
                                // space, so {"siteCode":"a b"}xyz becomes {"siteCode":"ab"}; with
                                // no "}", indexOf gives -1 and the result is empty.
                                keysJson = keysJson.substring(0,keysJson.indexOf("}")+1).replace(" ","");
                                RSAResponseDataModel rsaResponseDataModel = JsonUtils2.fromJson(keysJson,RSAResponseDataModel.class);
                                // Cross-mapping: publicKeyOther becomes the model's public key and
                                // privateKeySelf its private key; openLoss reads these three
                                // values back into LossParams.
                                lossModel.setPublicKey(rsaResponseDataModel.publicKeyOther);
                                lossModel.setPrivateKey(rsaResponseDataModel.privateKeySelf);
                                lossModel.setSiteCode(rsaResponseDataModel.siteCode);
                                openLoss(lossModel, lossResultListener);
                            }else {
                                Toast.makeText(mContext, rsaResponseModel.msg, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mContext, "服务异常", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request errors arrive here and only show a Toast; the listener is not
                        // called.
                        Toast.makeText(mContext, "服务异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds one LossProjectInTo per loss item and a LossParams from the model, then hands both
     * listener callbacks to Loss.startProcess. getLossProjects must not return null, because the
     * loop iterates it directly.
     */
    private void openLoss(final LossModel lossModel, final LossResultListener lossResultListener) {
        List<Region> regionList = lossModel.getLossAreaList();
        List<LossProjectInTo> projects = new ArrayList<>();
        for (LossItemModel lossItemModel : lossModel.getLossProjects()) {
            // A null or empty adjustFitsFee becomes "". The other price getters already turn null
            // into "", while getIdDcInsLossDetail is passed as stored.
            String adjustFitsFeeStr = "";
            if(!TextUtils.isEmpty(lossItemModel.getAdjustFitsFee())){
                adjustFitsFeeStr = lossItemModel.getAdjustFitsFee();
            }
            LossProjectInTo inTo = new LossProjectInTo(lossItemModel.getIdDcInsLossDetail(),
                    lossItemModel.getCenterPrice(),
                    lossItemModel.getGuidePrice(),
                    adjustFitsFeeStr,
                    lossItemModel.getFitsSurveyPrice());
            projects.add(inTo);
        }
        // Arguments are positional and must follow the LossParams constructor order; mEnv is the
        // mapped environment, not the raw env from the model.
        LossParams lossParams = new LossParams(lossModel.getSiteCode(),
                lossModel.getPrivateKey(),
                lossModel.getPublicKey(),
                lossModel.getLossSeqNo(),
                lossModel.getLossSeqNoHi(),
                lossModel.getVin(),
                lossModel.getAccessUm(),
                regionList,
                lossModel.getLossType(),
                lossModel.getIsAiLoss(),
                lossModel.getModelCode(),
                lossModel.getGarageCode(),
                lossModel.getCarDealerCode(),
                projects,
                mEnv,
                lossModel.getTheme()
                );
        /** 开启定损拍摄 sdk */
        Loss.startProcess(lossParams, new Loss.OnLossListener() {
            @Override
            public void onCancel() {
                lossResultListener.onCancel();
            }

            @Override
            public void onDone(String result, String message) {
                // The SDK's result and message go to onSuccess in the same order.
                lossResultListener.onSuccess(result,message);
            }
        });

    }

    private List<Region> parseRegion() {
        List<Region> regionList = new ArrayList<>();
        HashSet<String> codeList = new HashSet<>();
        String regionsJson = "[{\"provinceCode\":\"110000\",\"cityCode\":\"\"},{\"provinceCode\":\"430000\",\"cityCode\":\"\"},{\"provinceCode\":\"610000\",\"cityCode\":\"\"},{\"provinceCode\":\"120000\",\"cityCode\":\"\"},{\"provinceCode\":\"510000\",\"cityCode\":\"\"},{\"provinceCode\":\"450000\",\"cityCode\":\"\"},{\"provinceCode\":\"630000\",\"cityCode\":\"\"},{\"provinceCode\":\"640000\",\"cityCode\":\"\"},{\"provinceCode\":\"530000\",\"cityCode\":\"\"},{\"provinceCode\":\"420000\",\"cityCode\":\"\"},{\"provinceCode\":\"360000\",\"cityCode\":\"\"},{\"provinceCode\":\"340000\",\"cityCode\":\"\"},{\"provinceCode\":\"350000\",\"cityCode\":\"\"},{\"provinceCode\":\"650000\",\"cityCode\":\"\"},{\"provinceCode\":\"710000\",\"cityCode\":\"\"},{\"provinceCode\":\"810000\",\"cityCode\":\"\"},{\"provinceCode\":\"500000\",\"cityCode\":\"\"},{\"provinceCode\":\"330000\",\"cityCode\":\"\"},{\"provinceCode\":\"620000\",\"cityCode\":\"\"},{\"provinceCode\":\"520000\",\"cityCode\":\"\"},{\"provinceCode\":\"460000\",\"cityCode\":\"\"},{\"provinceCode\":\"820000\",\"cityCode\":\"\"},{\"provinceCode\":\"130000\",\"cityCode\":\"\"},{\"provinceCode\":\"310000\",\"cityCode\":\"\"},{\"provinceCode\":\"230000\",\"cityCode\":\"\"},{\"provinceCode\":\"320000\",\"cityCode\":\"\"},{\"provinceCode\":\"540000\",\"cityCode\":\"\"},{\"provinceCode\":\"140000\",\"cityCode\":\"\"},{\"provinceCode\":\"150000\",\"cityCode\":\"\"},{\"provinceCode\":\"210000\",\"cityCode\":\"\"},{\"provinceCode\":\"440000\",\"cityCode\":\"\"},{\"provinceCode\":\"410000\",\"cityCode\":\"\"},{\"provinceCode\":\"370000\",\"cityCode\":\"\"},{\"provinceCode\":\"220000\",\"cityCode\":\"\"}]";
        Type type = new TypeToken<List<RegionsModel>>(){}.getType();
        List<RegionsModel> list = JsonUtils2.fromJson(regionsJson, type);
        for (int i = 0; i < list.size(); i++) {
            Region region = new Region(list.get(i).getProvinceCode(), codeList);
            regionList.add(region);
        }
        return regionList;
    }

    /** 根据环境获取服务地址 */
    private void parseUrl(String env){
        // Maps env to mEnv: PRD stays PRD, while LOCAL, QA, BETA, DEMO and any other value, DEV
        // included, become QA.
        switch (env) {
            case LossTyp.LOCAL:
                mBaseUrl = "http://10.104.9.104:8091";
                mEnv = LossTyp.QA;
                break;
            case LossTyp.PRD:
                mBaseUrl = "http://aiapi.carloss.example";
                mEnv = LossTyp.PRD;
                break;
            case LossTyp.QA:
                mBaseUrl = "http://203.0.113.10:3006";
                mEnv = LossTyp.QA;
                break;
            case LossTyp.BETA:
                mBaseUrl = "https://beta.carloss.example";
                mEnv = LossTyp.QA;
                break;
            case LossTyp.DEMO:
                mBaseUrl = "https://demo.carloss.example";
                mEnv = LossTyp.QA;
                break;
            default:
                mBaseUrl = "http://203.0.113.10:3006";
                mEnv = LossTyp.QA;
                break;
        }
        // runs point the module at the host of the "dorbedor.host" setting (the stand-in server), as the app's ServerConfig does
        mBaseUrl = "http://" + System.getProperty("dorbedor.host", "127.0.0.1:18080");
    }

}

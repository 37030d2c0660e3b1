/*
 * Implements the loss-details remote step on top of LossParamsModel, which supplies session values
 * (site code, serial, access UM, VIN) and sendRequest. Each network method first gives its
 * PatchProxy hook the chance to take over. It then posts to a fixed relative path, but only when
 * getAddressUrl() is non-null; otherwise nothing is sent and the callback is not called.
 * prepareLossItems only adjusts the passed part beans in place. buildRequestCacheBean assembles a
 * cache request from session values and its arguments and returns it for saveCache or the view to
 * send.
 */
package com.garnonia.loss.base.lossinfo.remote;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.bean.request.RequestVin;
import com.garnonia.loss.base.lossinfo.LossDetailsContract;
import com.garnonia.loss.base.mvpbase.LossParamsModel;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.ValueUtils;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public class LossDetailsRemoteImpl extends LossParamsModel implements LossDetailsContract.LossDetailsRemotePresenter {
    /**
     * Read by every PatchProxy check in this class. Each method passes a distinct index, from 173
     * to 181.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing in this class holds a subscription, so there is nothing to cancel here.
     */
    @Override
    public void execute() {

    }

    @Override
    public void loadPictureLoss(RequestGbdPictureLoss param, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 177,
                new Class[]{RequestGbdPictureLoss.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        // With no address URL the request is dropped silently: no error is raised and callback
        // never fires.
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/EDcPictureLossAction//getInsLossDetailListByPictureLoss", param, callback);
        }
    }

    @Override
    public void loadMultiDiscount(RequestMultiDiscount param, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 179,
                new Class[]{RequestMultiDiscount.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount", param, callback);
        }
    }

    @Override
    public void loadUniqueFit(RequestUniqueFit param, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{param, callback}, this, changeQuickRedirect, false, 178,
                new Class[]{RequestUniqueFit.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/ECarAction/getUniqueMJImageInfo", param, callback);
        }
    }

    @Override
    public void loadConfirmCount(CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 175, new Class[]{CallBackOnMain.class},
                void.class).isSupported) {
            return;
        }

        if(getAddressUrl() !=null){
            // Only the access UM, company number and loss serial are set, all taken from the
            // LossParamsModel session.
            RequestNextBean requestNextBean = new RequestNextBean();
            RequestNextBean.DcInsuranceLossInfo dcInsuranceLossInfo = new RequestNextBean.DcInsuranceLossInfo();
            dcInsuranceLossInfo.setAccessUm(getAccessUm());
            dcInsuranceLossInfo.setInsuranceCompanyNo(getSiteCode());
            dcInsuranceLossInfo.setLossSeqNo(getSerial());
            requestNextBean.setDcInsuranceLossInfo(dcInsuranceLossInfo);
            sendRequest("alad/mobile/EDamageAction/getLossConfirmCount",requestNextBean, callback);
        }

    }

    @Override
    public void prepareLossItems(List<LossPartBean> parts, List<LossManPowerBean> manpowers, List<LossRepairBean> repairs) {
        if (PatchProxy.proxy(new Object[]{parts, manpowers, repairs}, this, changeQuickRedirect, false, 174,
                new Class[]{List.class, List.class, List.class}, void.class).isSupported) {
            return;
        }
        // parts must be non-null; manpowers and repairs are not read here.
        for (int i = 0; i < parts.size(); i++) {
            LossPartBean part = parts.get(i);
            // Converts the part's fitsDiscountStandard string through
            // ValueUtils.parseIntOrDefault, so "2" becomes 2. A value that does not parse falls
            // back to that helper's default.
            part.setExpose_checkedType(ValueUtils.parseIntOrDefault( part.getFitsDiscountStandard() ));

            // The flag is only ever set to true, never cleared. A part with an empty or null price
            // keeps whatever flag it already had.
            if (!TextUtils.isEmpty(part.getDistantShieldPrice())) {
                part.setDistantShieldShowPrice(true);
            }
        }
    }


    @Override
    public void initInsuranceLoss(CallBackOnMain callback,RequestInitLoss initLoss) {
        if (PatchProxy.proxy(new Object[]{callback, initLoss}, this, changeQuickRedirect, false, 173,
                new Class[]{CallBackOnMain.class, RequestInitLoss.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            sendRequest("alad/mobile/EDamageAction/initInsuranceLossInfo", initLoss, callback);
        }
    }

    @Override
    public void saveCache(String method, CacheBean cacheBean,CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{method, cacheBean, callback}, this, changeQuickRedirect, false, 176,
                new Class[]{String.class, CacheBean.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // Unlike the other methods, the path comes from the caller through method.
            sendRequest(method, cacheBean, callback);
        }
    }

    @Override
    public void loadVerifyResult(String vin, CallBackOnMain callback) {
        if (PatchProxy.proxy(new Object[]{vin, callback}, this, changeQuickRedirect, false, 180,
                new Class[]{String.class, CallBackOnMain.class}, void.class).isSupported) {
            return;
        }
        if(getAddressUrl() !=null){
            // Uses the three-argument RequestVin, without the province and city codes that
            // LossInfoRemoteImpl adds when loading a model.
            RequestVin request=new RequestVin(vin, getSiteCode(), getSerial());
            sendRequest("alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult",request, callback);
        }
    }

    @Override
    public RequestCacheBean buildRequestCacheBean(CacheLossInfo cacheLossInfo, LossDetails lossDetails, boolean fromEdit) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy's argument array. The proxy can
        // return a ready-made RequestCacheBean instead of one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cacheLossInfo, lossDetails, new Byte(fromEdit ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 181,
                new Class[]{CacheLossInfo.class, LossDetails.class, boolean.class}, RequestCacheBean.class);
        if (proxyResult.isSupported) {
            return (RequestCacheBean) proxyResult.result;
        }
        RequestCacheBean cacheBean = new RequestCacheBean();
        // The header fields below come from the session in LossParamsModel, not from the
        // arguments.
        cacheBean.setIsUseAidSheetDis(getIsUseAidSheetDis());
        cacheBean.setVinParseType(Constants.vinParseType);
        cacheBean.setInsuranceCompanyNo(getSiteCode());
        cacheBean.setLossSeqNo(getSerial());
        // The history serial is filled only when Constants.ISLOSSHIS is exactly "Y". For example,
        // with "N" the field is set to an empty string.
        cacheBean.setLossSeqNoHis("Y".equals(Constants.ISLOSSHIS) ? getLossSeqNoHis() : "");
        cacheBean.setVin(getVin());
        // Normalizes the switch so that anything other than exactly "Y", including null or "y", is
        // sent as "N".
        cacheBean.setIsPictureLossSwitch("Y".equals(cacheLossInfo.getIsPictureLossSwitch()) ? cacheLossInfo.getIsPictureLossSwitch() : "N");
        // When the source value is null the field is left unset; otherwise it is normalized to "Y"
        // or "N" as above.
        if (cacheLossInfo.getIsLossHis() != null) {
            cacheBean.setIsLossHis("Y".equals(cacheLossInfo.getIsLossHis()) ? cacheLossInfo.getIsLossHis() : "N");
        }
        cacheBean.setAccessUm(getAccessUm());
        //对属性进行赋值
        cacheBean.assembleCacheLossInfo(cacheLossInfo);
        // These assemble calls run after the header fields are set, so any field they also set
        // ends up with their value.
        cacheBean.assembleCacheProjectEdit(lossDetails, fromEdit);

        return cacheBean;
    }
}

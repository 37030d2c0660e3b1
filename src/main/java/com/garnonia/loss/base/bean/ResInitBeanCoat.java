/*
 * Wraps an initialisation response that holds optional car-model info, an init flag string and a
 * loss-info object, and assembles a CacheLossInfo from them.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.garnonia.loss.base.bean.response.ResponseCarModel;

public class ResInitBeanCoat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ResponseCarModel modelInfo;//查询车型返回信息 可以为空
    private String isInitLoss;
    private ResponseInitBean dcInsuranceLossInfo;
    /**
     * When loss info is present, returns the CacheLossInfo built from it for these params, with
     * modelInfo attached even if modelInfo is null. When loss info is absent but a model exists,
     * returns a new CacheLossInfo("") that carries only the model. Returns null when neither is
     * set, or when the loss info yields null for these params.
     */
    public CacheLossInfo getCacheLossInfo(String[] params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 93, new Class[]{String[].class}, CacheLossInfo.class);
        if (proxyResult.isSupported) {
            return (CacheLossInfo) proxyResult.result;
        }
        if (dcInsuranceLossInfo != null) {
            CacheLossInfo cacheLossInfo = dcInsuranceLossInfo.getCacheLossInfoWithOutModelInfo(params);
            if (cacheLossInfo == null){
                return null;
            }
            cacheLossInfo.setCarModel(getModelInfo());
            return cacheLossInfo;
        } else {
            if (modelInfo != null){
                CacheLossInfo cacheLossInfo = new CacheLossInfo("");
                cacheLossInfo.setCarModel(getModelInfo());
                return cacheLossInfo;
            }
        }
        return null;
    }
    public ResponseInitBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getIsInitLoss() {
        return isInitLoss;
    }

    public ResponseCarModel getModelInfo() {
        return modelInfo;
    }

    public void setDcInsuranceLossInfo(ResponseInitBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setIsInitLoss(String isInitLoss) {
        this.isInitLoss = isInitLoss;
    }

    public  void setModelInfo(ResponseCarModel modelInfo) {
        this.modelInfo = modelInfo;
    }
}

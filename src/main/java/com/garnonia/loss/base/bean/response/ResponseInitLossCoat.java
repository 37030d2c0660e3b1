/*
 * Wraps an init flag string, a car model and a ResponseInitLoss, and merges the last two into one
 * CacheLossInfo in getCacheLossInfo.
 */
package com.garnonia.loss.base.bean.response;

import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.garnonia.loss.base.bean.CacheLossInfo;

/**
 * 定损初始化接口返回的结果
 */
public class ResponseInitLossCoat {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String isInitLoss;
        private ResponseCarModel modelInfo;
        private ResponseInitLoss dcInsuranceLossInfo;

        public String getIsInitLoss() {
                return isInitLoss;
        }

        public void setIsInitLoss(String isInitLoss) {
                this.isInitLoss = isInitLoss;
        }

        public ResponseCarModel getModelInfo() {
                return modelInfo;
        }

        public void setModelInfo(ResponseCarModel modelInfo) {
                this.modelInfo = modelInfo;
        }

        public ResponseInitLoss getDcInsuranceLossInfo() {
                return dcInsuranceLossInfo;
        }

        public void setDcInsuranceLossInfo(ResponseInitLoss dcInsuranceLossInfo) {
                this.dcInsuranceLossInfo = dcInsuranceLossInfo;
        }


        /**
         * Has three outcomes. If loss info is present, its cache is returned with the model
         * attached, even a null model. If loss info is absent but a model is present, a cache
         * built with an empty-string argument is returned holding only the model. If both are
         * absent, the result is null.
         */
        public CacheLossInfo getCacheLossInfo(String[] arrParts) {
                // A supported PatchProxy result is returned in place of the merge below.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrParts}, this, changeQuickRedirect, false, 143, new Class[]{String[].class},CacheLossInfo.class);
                if (proxyResult.isSupported)
                        return (CacheLossInfo) proxyResult.result;
                CacheLossInfo cache = null;
                if (dcInsuranceLossInfo != null) {
                        cache = dcInsuranceLossInfo.getCacheLossInfoWithOutModelInfo(arrParts);
                        // getCacheLossInfoWithOutModelInfo returns a new object unless PatchProxy
                        // supplies the result, so null arrives here only that way and falls
                        // through to the final null return.
                        if (cache != null) {
                                cache.setCarModel(getModelInfo());
                                return cache;
                        }
                } else {
                        if (modelInfo != null) {
                                cache = new CacheLossInfo("");
                                cache.setCarModel(getModelInfo());
                                return cache;
                        }
                }

                return null;
        }

}

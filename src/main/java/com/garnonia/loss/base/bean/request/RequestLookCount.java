/*
 * Wraps a cached loss-info bean together with an option type string as a request body. The option
 * type starts as "N" on every new instance and changes only through setOptionType. The constructor
 * sets only the loss info, which it stores by reference.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.RequestCacheBean;

public class RequestLookCount {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The initializer runs before the constructor body, so the value is "N" even when the loss
     * info passed in is null.
     */
    private String optionType = "N";
    private RequestCacheBean dcInsuranceLossInfo;

    public RequestLookCount(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public RequestCacheBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setDcInsuranceLossInfo(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }
}

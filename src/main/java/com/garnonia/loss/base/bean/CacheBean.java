/*
 * Wraps one RequestCacheBean, given at construction and replaceable later, together with a string
 * flag whose getter turns null into "".
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CacheBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestCacheBean dcInsuranceLossInfo;

    private String isSelectedLossItemRecover;

    /**
     * The argument is stored as given, so null is accepted and the getter then returns null.
     */
    public CacheBean(RequestCacheBean requestCacheBean) {
        this.dcInsuranceLossInfo = requestCacheBean;
    }

    public RequestCacheBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getIsSelectedLossItemRecover() {
        return isSelectedLossItemRecover == null ? "" : isSelectedLossItemRecover;
    }

    public void setDcInsuranceLossInfo(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public void setIsSelectedLossItemRecover(String isSelectedLossItemRecover) {
        this.isSelectedLossItemRecover = isSelectedLossItemRecover;
    }
}

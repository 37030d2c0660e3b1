/*
 * Wraps a RequestCacheBean as the request for saving a draft, adding a flag for whether restored
 * loss items were selected.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.RequestCacheBean;

/**
 * @function: 保存草稿bean
 */
public class RequestCacheLossCoat {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String isSelectedLossItemRecover; // 是否选择了恢复的项目
    private RequestCacheBean dcInsuranceLossInfo;

    /**
     * The wrapped bean is held by reference, so edits made to it after construction are seen
     * through getDcInsuranceLossInfo.
     */
    public RequestCacheLossCoat(RequestCacheBean lossInfoBean) {
        this.dcInsuranceLossInfo = lossInfoBean;
    }

    public String getIsSelectedLossItemRecover() {
        // An unset flag reads as an empty string, not null.
        return isSelectedLossItemRecover == null ? "" : isSelectedLossItemRecover;
    }

    public void setIsSelectedLossItemRecover(String isSelectedLossItemRecover) {
        this.isSelectedLossItemRecover = isSelectedLossItemRecover;
    }

    public RequestCacheBean getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public void setDcInsuranceLossInfo(RequestCacheBean dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }
}

/*
 * Pairs an insurance company code with a loss sequence number as a request body. Both are set by
 * the only constructor and can be replaced through setters, with no checks or defaults.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 获取保险公司编码接口请求实体
 */
public class RequestInsuranceId {
    /**
     * Static patch hook shared by the class; it holds no request data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String insuranceCompanyNo;
    private String lossSeqNo;

    public RequestInsuranceId(String insuranceCompanyNo, String lossSeqNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }
}

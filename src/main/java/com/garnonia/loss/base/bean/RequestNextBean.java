/*
 * Holds the body of a request: an option type string and a nested loss-info record carrying three
 * string identifiers. The string getters turn a null field into an empty string, so callers never
 * get null from them, while getDcInsuranceLossInfo returns null until its setter is called.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestNextBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as "N" on every new instance; after setOptionType(null), getOptionType returns an
     * empty string rather than null.
     */
    private String optionType = "N";
    private DcInsuranceLossInfo  dcInsuranceLossInfo;
    public DcInsuranceLossInfo getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public String getOptionType() {
        return optionType == null ? "" : optionType ;
    }

    public void setDcInsuranceLossInfo(DcInsuranceLossInfo dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public  void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public static class DcInsuranceLossInfo{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String accessUm;

        public String getAccessUm() {
            return accessUm == null ? "" : accessUm ;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo == null ? "" : insuranceCompanyNo ;
        }

        private String insuranceCompanyNo;//保险公司
        private String lossSeqNo;

        public String getLossSeqNo() {
            return lossSeqNo == null ? "" : lossSeqNo ;
        }

        public void setAccessUm(String accessUm) {
            this.accessUm = accessUm;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
        }
        public void setLossSeqNo(String lossSeqNo) {
            this.lossSeqNo = lossSeqNo;
        }
    }

}

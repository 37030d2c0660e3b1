/*
 * Holds a garage code, an insurance company number and an idDcInsuranceGarageRule value, all
 * strings set by the constructor and overwritable one at a time.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String garageCode;
    private String idDcInsuranceGarageRule;
    private String insuranceCompanyNo;

    /**
     * Order is garage code, company number, rule id, which differs from the field order; all three
     * are Strings, so swapped arguments go unnoticed at compile time.
     */
    public RequestRule(String garageCode, String insuranceCompanyNo, String idDcInsuranceGarageRule) {
        this.garageCode = garageCode;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public String getGarageCode() {
        return this.garageCode;
    }

    public String getIdDcInsuranceGarageRule() {
        return this.idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return this.insuranceCompanyNo;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }
}

/*
 * Holds four strings, a province code, city code, garage name and insurance company number, set
 * together by the constructor and changeable one at a time by setters.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestRepair {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityCode;
    private String garageName;
    private String insuranceCompanyNo;
    private String provinceCode;

    /**
     * Arguments run province, city, garage name, company number; all are Strings, so a swapped
     * pair compiles and stores values under the wrong fields.
     */
    public RequestRepair(String provinceCode, String cityCode, String garageName, String insuranceCompanyNo) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.garageName = garageName;
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    /**
     * Returns the field as stored, null included; none of the getters here substitute a default.
     */
    public String getCityCode() {
        return this.cityCode;
    }

    public String getGarageName() {
        return this.garageName;
    }

    public String getInsuranceCompanyNo() {
        return this.insuranceCompanyNo;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

/*
 * Carries a vehicle identification number lookup request: the VIN plus company and loss sequence
 * identifiers, with optional province and city codes. Callers either pass all five values through
 * the wider constructor or set the region later through the setters. The two region getters never
 * return null, while the other getters return whatever was stored, including null.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

public class RequestVin {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String vin;
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String provinceCode;
    private String cityCode;


    /**
     * Leaves provinceCode and cityCode null, so their getters yield empty strings until the
     * setters are called.
     */
    public RequestVin(String vin, String insuranceCompanyNo, String lossSeqNo) {
        this.vin = vin;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
    }


    /**
     * Sets all five fields; a null region code passed here still reads back as an empty string.
     */
    public RequestVin(String vin, String insuranceCompanyNo, String lossSeqNo, String provinceCode, String cityCode) {
        this.vin = vin;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
    }

    /**
     * Maps a missing city to the empty string so callers can concatenate or send it without a null
     * check; getProvinceCode does the same for the province.
     */
    public String getCityCode() {
        return cityCode == null ? "" : cityCode;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getProvinceCode() {
        return provinceCode == null ? "" : provinceCode;
    }

    public String getVin() {
        return vin;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


}

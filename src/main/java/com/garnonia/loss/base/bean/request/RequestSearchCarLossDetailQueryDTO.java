/*
 * Mutable bean with location, vehicle, rule and loss identifiers, five double values and two flag
 * strings. It has two constructors: the empty one leaves everything at Java defaults, and the
 * seven-argument one fills only a subset, so the rest must come from setters. Most getters return
 * fields as stored, but the two isUse getters turn a null into an empty string.
 * RequestSearchQueryFitsOuter wraps one instance under carLossDetailQueryDTO.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;

public class RequestSearchCarLossDetailQueryDTO {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All five double fields are primitives, so an unset one reads 0.0 and cannot be told apart
     * from an explicit zero.
     */
    private double authenDis;
    private String carCategoryCode;
    private String cityCode;
    private String fitsType;
    private double guidanceDis;
    private String idDcInsuranceGarageRule;
    private String insuranceCompanyNo;
    /**
     * Flag-like values kept as Strings, not booleans; their getters map null to an empty string.
     */
    private String isUseAidSheetDis;
    private String isUseAreaDis;
    private double kitDis;
    private String lossSeqNo;
    private String modelCode;
    /**
     * Kept by reference and may stay null, since neither constructor sets it.
     */
    private CustomRule outerGarageRuleCustom;
    private String paramValue;
    private String provinceCode;
    private double retailDis;
    private double retailLimitDis;
    private String vin;

    /**
     * Leaves every String and the CustomRule null and every double at 0.0; everything must then
     * come through setters.
     */
    public RequestSearchCarLossDetailQueryDTO() {
    }

    /**
     * Sets only city, province, category, fits type, model, rule id and paramValue; the doubles
     * stay 0.0 and the company number, loss sequence number, vin, outer rule and both flag strings
     * stay null. City comes before province here, unlike RequestRepair.
     */
    public RequestSearchCarLossDetailQueryDTO(String cityCode, String provinceCode, String carCategoryCode, String fitsType, String modelCode, String idDcInsuranceGarageRule, String paramValue) {
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.fitsType = fitsType;
        this.modelCode = modelCode;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        this.paramValue = paramValue;
    }

    public double getAuthenDis() {
        return this.authenDis;
    }

    public String getCarCategoryCode() {
        return this.carCategoryCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getFitsType() {
        return this.fitsType;
    }

    public double getGuidanceDis() {
        return this.guidanceDis;
    }

    public String getIdDcInsuranceGarageRule() {
        return this.idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return this.insuranceCompanyNo;
    }

    /**
     * Never returns null: a null field comes back as an empty string, so callers can call equals
     * on the result directly.
     */
    public String getIsUseAidSheetDis() {
        return this.isUseAidSheetDis == null ? "" : this.isUseAidSheetDis;
    }

    /**
     * Same null-to-empty mapping as getIsUseAidSheetDis.
     */
    public String getIsUseAreaDis() {
        return this.isUseAreaDis == null ? "" : this.isUseAreaDis;
    }

    public double getKitDis() {
        return this.kitDis;
    }

    public String getLossSeqNo() {
        return this.lossSeqNo;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    public CustomRule getOuterGarageRuleCustom() {
        return this.outerGarageRuleCustom;
    }

    public String getParamValue() {
        return this.paramValue;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public double getRetailDis() {
        return this.retailDis;
    }

    public double getRetailLimitDis() {
        return this.retailLimitDis;
    }

    public String getVin() {
        return this.vin;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFitsType(String fitsType) {
        this.fitsType = fitsType;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    /**
     * Stores null as given; only the getter hides it, so the field and the getter's result can
     * differ.
     */
    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}

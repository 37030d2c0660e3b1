/*
 * Carries the parameters of a car-loss detail query: region and vehicle codes, the structure-item
 * and garage-rule ids, discount rates, and an optional custom rule. The eight-argument constructor
 * fills only the location, vehicle and rule identifiers. Insurance company number, vin, sequence
 * number, the two flag strings, every discount value and the custom rule are set only through
 * setters; until then they stay null or 0.0. Getters return stored values unchanged, except the
 * two discount-switch flags, which return an empty string instead of null so callers can compare
 * them without a null check.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;

/**
 * 车损明细查询请求实体
 */
public class RequestCarLossDetailQueryDTO {
    /**
     * Static patch hook consulted by the Robust library; it is shared by the whole class and
     * carries none of a request's own data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 城市 code
     */
    private String cityCode;

    /**
     * 省 code
     */
    private String provinceCode;

    /**
     * 车辆类别 code
     */
    private String carCategoryCode;

    private String fitsType;

    /**
     * 车型名称
     */
    private String modelName;

    /**
     * 车型 code
     */
    private String modelCode;
    /**
     * 车辆结构项 id
     */
    private String idDcCarStructureItem;
    /**
     * 保险公司代码
     */
    private String insuranceCompanyNo;
    /**
     * Flag kept as a string rather than a boolean; it is read through getIsUseAidSheetDis, which
     * turns an unset value into an empty string.
     */
    private String isUseAidSheetDis;
    /**
     * 是否启用区域折扣
     */
    private String isUseAreaDis;
    /**
     * 修理厂规则 id
     */
    private String idDcInsuranceGarageRule;
    /**
     * The discount fields from here on are primitive doubles, so one that was never set reads as
     * 0.0 and cannot be told apart from an explicit zero discount.
     */
    private double authenDis;
    /**
     * 零售折扣
     */
    private double retailDis;
    /**
     * 零售折扣上限
     */
    private double retailLimitDis;
    /**
     * 配件部分折扣
     */
    private double kitDis;
    private double guidanceDis;
    /**
     * vin
     */
    private String vin;
    /**
     * 流水号
     */
    private String lossSeqNo;
    /**
     * 自定义规则
     */
    private CustomRule outerGarageRuleCustom;

    /**
     * 构造函数
     *
     * @param cityCode        城市 code
     * @param provinceCode    省 code
     * @param carCategoryCode 车辆类别 code
     * @param modelCode       车型 code
     */
    public RequestCarLossDetailQueryDTO(
            String cityCode,
            String provinceCode,
            String carCategoryCode,
            String fitsType,
            String modelName,
            String modelCode,
            String idDcCarStructureItem,
            String idDcInsuranceGarageRule) {
        // City code is the first parameter and province code the second, so positional callers
        // must follow this order. Fields not listed in the signature keep their defaults after
        // construction.
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.fitsType = fitsType;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.idDcCarStructureItem = idDcCarStructureItem;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    /**
     * 构造函数
     */
    public RequestCarLossDetailQueryDTO() {
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getFitsType() {
        return fitsType;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    public String getIdDcCarStructureItem() {
        return idDcCarStructureItem;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    /**
     * A null flag comes back as an empty string, whether it was never set or was later set to null
     * through the setter.
     */
    public String getIsUseAidSheetDis() {
        return isUseAidSheetDis == null ? "" : isUseAidSheetDis;
    }

    /**
     * Same null-to-empty rule as the aid-sheet flag, so both switches give callers a non-null
     * string.
     */
    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public double getKitDis() {
        return kitDis;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public CustomRule getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    public String getVin() {
        return vin;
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

    public void setIdDcCarStructureItem(String idDcCarStructureItem) {
        this.idDcCarStructureItem = idDcCarStructureItem;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    /**
     * The parameter name differs from the field name, so the field is assigned without this; a
     * null argument is accepted and later read back as an empty string.
     */
    public void setIsUseAidSheetDis(String useAidSheetDis) {
        isUseAidSheetDis = useAidSheetDis;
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

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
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

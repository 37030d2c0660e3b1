/*
 * Mutable bean of nine fields: location codes, category, rule id, company number, model code and
 * name, a CustomRule and paramValue. Only the implicit no-arg constructor exists, so every value
 * is set through a setter. Compared with RequestSearchCarLossDetailQueryDTO it adds modelName but
 * has no vin, loss sequence number, fits type, doubles or flag strings. RequestSearchQueryManPower
 * wraps one instance.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;

public class RequestSearchCarLossDetailQueryManPowerDTO {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String carCategoryCode;
    private String cityCode;
    private String idDcInsuranceGarageRule;
    private String insuranceCompanyNo;
    private String modelCode;
    private String modelName;
    /**
     * Stored by reference and null until a setter runs.
     */
    private CustomRule outerGarageRuleCustom;
    /**
     * A plain String with no parsing or checks here, matching the field of the same name in the
     * fits search bean.
     */
    private String paramValue;
    private String provinceCode;

    /**
     * Unlike the fits search bean's flag getters, these getters do no null-to-empty mapping; null
     * comes back as null.
     */
    public String getCarCategoryCode() {
        return this.carCategoryCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getIdDcInsuranceGarageRule() {
        return this.idDcInsuranceGarageRule;
    }

    public String getInsuranceCompanyNo() {
        return this.insuranceCompanyNo;
    }

    public String getModelCode() {
        return this.modelCode;
    }

    public String getModelName() {
        return this.modelName;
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

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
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

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

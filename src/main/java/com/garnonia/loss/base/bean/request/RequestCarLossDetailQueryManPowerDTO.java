/*
 * Carries the parameters of a car-loss man-power query: province, city, vehicle category,
 * man-power subgroup id, insurance company, model name and code, and the garage-rule id, plus an
 * optional custom rule. The full constructor sets every field except the custom rule, which can
 * only be supplied through its setter. The no-argument constructor leaves all fields null for
 * setter-based filling. Getters and setters are plain pass-throughs with no defaults, conversion
 * or checks.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;

/**
 * 查询车损工时请求实体
 */
public class RequestCarLossDetailQueryManPowerDTO {
    /**
     * Static patch hook shared by the whole class; it is not part of the query data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String provinceCode;
    private String cityCode;
    private String carCategoryCode;
    private String idDcManpowerSubgroup;
    private String insuranceCompanyNo;
    private String modelName;
    private String modelCode;
    private String idDcInsuranceGarageRule;
    /**
     * Set by neither constructor; it stays null unless setOuterGarageRuleCustom is called.
     */
    private CustomRule outerGarageRuleCustom;

    /**
     * 构造函数
     *
     * @param cityCode        城市 code
     * @param provinceCode    省 code
     * @param carCategoryCode 车辆类别 code
     */
    public RequestCarLossDetailQueryManPowerDTO(
            String cityCode,
            String provinceCode,
            String carCategoryCode,
            String idDcManpowerSubgroup,
            String insuranceCompanyNo,
            String modelName,
            String modelCode,
            String idDcInsuranceGarageRule) {
        // The constructor takes city before province, while the fields declare province first;
        // positional callers must follow the parameter order, not the field order.
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.carCategoryCode = carCategoryCode;
        this.idDcManpowerSubgroup = idDcManpowerSubgroup;
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.modelName = modelName;
        this.modelCode = modelCode;
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    /**
     * 构造函数
     */
    public RequestCarLossDetailQueryManPowerDTO() {
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getIdDcManpowerSubgroup() {
        return idDcManpowerSubgroup;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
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

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setIdDcManpowerSubgroup(String idDcManpowerSubgroup) {
        this.idDcManpowerSubgroup = idDcManpowerSubgroup;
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

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}

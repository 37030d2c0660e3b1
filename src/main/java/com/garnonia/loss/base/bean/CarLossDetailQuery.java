/*
 * Carries one CarLossDetailQueryDTO, a flat record of vehicle, loss order, insurer and region
 * codes, five double discount values, two flag strings and an optional CustomRule. Every String
 * getter in the DTO swaps a stored null for "", so callers can compare or concatenate without null
 * checks, while setters store whatever they receive, null included. Double fields read 0.0 until
 * set. The two object references, the DTO itself and outerGarageRuleCustom, are returned as stored
 * and may be null. Entry declares getters with the same names for the five discounts and the two
 * flags.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CarLossDetailQuery {
    /**
     * Static patch hook; nothing in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 定损项信息
     */
    private CarLossDetailQueryDTO carLossDetailQueryDTO;

    /**
     * Returns the stored reference unchanged, so it is null until setCarLossDetailQueryDTO is
     * called; check it before reading fields through it.
     */
    public CarLossDetailQueryDTO getCarLossDetailQueryDTO() {
        return carLossDetailQueryDTO;
    }

    public void setCarLossDetailQueryDTO(CarLossDetailQueryDTO carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    /**
     * Static nested class, so it can be created and filled without an outer CarLossDetailQuery
     * instance.
     */
    public static class CarLossDetailQueryDTO{
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 车辆品牌编码 */
        private String carCategoryCode;
        /** 车系名称 */
        private String modelName;
        /** 车系编码 */
        private String modelCode;
        /** 车型编码 */
        private String controlCode;
        /** 定损方式 */
        private String lossType;
        /** 定损单号 */
        private String lossSeqNo;
        /** 车架号 */
        private String vin;
        /** 保险公司编号 */
        private String insuranceCompanyNo;
        /**
         * Flag held as a String; getIsUseAidSheetDis returns "" rather than null when it was never
         * set.
         */
        private String isUseAidSheetDis;
        /** 定位图类型 */
        private String positionViewType;
        /** 省份编码 */
        private String provinceCode;
        /** 城市编码 */
        private String cityCode;
        private String isUseAreaDis;
        /**
         * Primitive doubles: an unset value reads 0.0, which cannot be told apart from an explicit
         * zero.
         */
        private double retailDis;
        private double retailLimitDis;
        private double authenDis;
        private double guidanceDis;
        private double kitDis;
        private String idDcInsuranceGarageRule;
        /**
         * The only reference field here besides the Strings; its getter returns null when unset,
         * unlike the String getters.
         */
        private CustomRule outerGarageRuleCustom;

        public double getAuthenDis() {
            return authenDis;
        }

        public String getCarCategoryCode() {
            // Example: after setCarCategoryCode(null) this returns "", and after
            // setCarCategoryCode("") it also returns "", so the two cases look the same to
            // callers.
            return carCategoryCode==null?"":carCategoryCode;
        }

        public String getCityCode() {
            return cityCode==null?"":cityCode;
        }

        public String getControlCode() {
            return controlCode==null?"":controlCode;
        }

        public double getGuidanceDis() {
            return guidanceDis;
        }

        public String getIdDcInsuranceGarageRule() {
            return idDcInsuranceGarageRule ==null?"": idDcInsuranceGarageRule;
        }

        public String getInsuranceCompanyNo() {
            return insuranceCompanyNo ==null?"": insuranceCompanyNo;
        }

        public String getIsUseAidSheetDis() {
            return isUseAidSheetDis ==null?"": isUseAidSheetDis;
        }

        public String getIsUseAreaDis() {
            return isUseAreaDis ==null?"": isUseAreaDis;
        }

        public double getKitDis() {
            return kitDis;
        }

        public String getLossSeqNo() {
            return lossSeqNo ==null?"": lossSeqNo;
        }

        public String getLossType() {
            return lossType ==null?"": lossType;
        }

        public String getModelCode() {
            return modelCode ==null?"": modelCode;
        }

        public String getModelName() {
            return modelName ==null?"": modelName;
        }

        public CustomRule getOuterGarageRuleCustom() {
            return outerGarageRuleCustom;
        }

        public String getPositionViewType() {
            return positionViewType ==null?"": positionViewType;
        }

        public String getProvinceCode() {
            return provinceCode ==null?"": provinceCode;
        }

        public double getRetailDis() {
            return retailDis;
        }

        public double getRetailLimitDis() {
            return retailLimitDis;
        }

        public String getVin() {
            return vin ==null?"": vin;
        }

        /**
         * Setters do no range or sign checks; any double, including a negative value or NaN, is
         * kept as given.
         */
        public void setAuthenDis(double authenDis) {
            this.authenDis = authenDis;
        }

        public void setCarCategoryCode(String carCategoryCode) {
            this.carCategoryCode = carCategoryCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setControlCode(String controlCode) {
            this.controlCode = controlCode;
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

        public void setLossType(String lossType) {
            this.lossType = lossType;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        /**
         * Stores the reference by plain assignment, so later changes made to the same CustomRule
         * object show through getOuterGarageRuleCustom.
         */
        public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
            this.outerGarageRuleCustom = outerGarageRuleCustom;
        }

        public void setPositionViewType(String positionViewType) {
            this.positionViewType = positionViewType;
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
}

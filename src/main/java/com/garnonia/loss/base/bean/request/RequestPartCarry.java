/*
 * Builds a request whose only data is one nested RequestPartCarryInternal, held under the field
 * carLossDetailQueryDTO. Every query value lives in that inner static class, a mutable bean with
 * one getter and one setter per field. The outer class only holds that inner bean and lets a
 * caller swap it, which adds one level of nesting around the query values. Callers create and fill
 * the inner bean first, then pass it to the constructor or to setCarLossDetailQueryDTO.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CustomRule;

import java.util.List;

public class RequestPartCarry {
    /**
     * Static, so this field belongs to the class and is shared by every RequestPartCarry rather
     * than carried per request.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the caller's own object, not a copy, so setter calls made later on the inner bean
     * still change what this request carries.
     */
    private RequestPartCarryInternal carLossDetailQueryDTO;

    /**
     * Static nested, so it can be created without an outer instance and handed to the outer
     * constructor ready-made.
     */
    public static class RequestPartCarryInternal {
        /**
         * The nested class has its own static field of this type, separate from the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String carCategoryCode;
        private String cityCode;
        /**
         * Stored by reference and null until set; the getter returns null, not an empty list, when
         * nothing was assigned.
         */
        private List<String> idDcCarFitsList;
        private String idDcInsuranceGarageRule;
        private String insuranceCompanyNo;
        /**
         * Loss rows as BaseLossListBean items, kept by reference like the other list, so edits to
         * the caller's list show through here.
         */
        private List<BaseLossListBean> lossDetailList;
        /**
         * Primitive int, so an unset value reads as 0, unlike the String fields, which read as
         * null.
         */
        private int maxOrderNo;
        /**
         * Kept exactly as passed and may stay null; nothing here checks or copies it.
         */
        private CustomRule outerGarageRuleCustom;
        private String provinceCode;
        private String modelCode;
        private String modelName;

        public String getCarCategoryCode() {
            return this.carCategoryCode;
        }

        public String getCityCode() {
            return this.cityCode;
        }

        public List<String> getIdDcCarFitsList() {
            return this.idDcCarFitsList;
        }

        public String getIdDcInsuranceGarageRule() {
            return this.idDcInsuranceGarageRule;
        }

        public String getInsuranceCompanyNo() {
            return this.insuranceCompanyNo;
        }

        public List<BaseLossListBean> getLossDetailList() {
            return this.lossDetailList;
        }

        public int getMaxOrderNo() {
            return this.maxOrderNo;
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

        public String getProvinceCode() {
            return this.provinceCode;
        }

        public void setCarCategoryCode(String carCategoryCode) {
            this.carCategoryCode = carCategoryCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setIdDcCarFitsList(List<String> idDcCarFitsList) {
            this.idDcCarFitsList = idDcCarFitsList;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        public void setInsuranceCompanyNo(String insuranceCompanyNo) {
            this.insuranceCompanyNo = insuranceCompanyNo;
        }

        public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
            this.lossDetailList = lossDetailList;
        }

        public void setMaxOrderNo(int maxOrderNo) {
            this.maxOrderNo = maxOrderNo;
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

    /**
     * Stores the argument without a null check; passing null makes getCarLossDetailQueryDTO return
     * null.
     */
    public RequestPartCarry(RequestPartCarryInternal carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }

    public RequestPartCarryInternal getCarLossDetailQueryDTO() {
        return this.carLossDetailQueryDTO;
    }

    /**
     * Replaces the whole inner bean; values from the earlier one are dropped, not merged.
     */
    public void setCarLossDetailQueryDTO(RequestPartCarryInternal carLossDetailQueryDTO) {
        this.carLossDetailQueryDTO = carLossDetailQueryDTO;
    }
}

/*
 * Nests the multi-discount request in two layers. The outer class holds a single
 * dcInsuranceLossInfo object, and the static inner class holds the garage rule id, the man-power
 * entry list and an optional custom rule. Callers build the inner object first and pass it to the
 * outer constructor. The outer class keeps a reference, so later setter calls on the inner object
 * still show up in the request.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.garnonia.loss.base.bean.CustomRule;
import com.garnonia.loss.base.bean.LossManPowerBean;

import java.util.List;

public class RequestMultiDiscount {
    /**
     * Static patch hook for the outer class; the inner class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestMultiDiscountInternal dcInsuranceLossInfo;

    public RequestMultiDiscount(RequestMultiDiscountInternal dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    public RequestMultiDiscountInternal getDcInsuranceLossInfo() {
        return dcInsuranceLossInfo;
    }

    public void setDcInsuranceLossInfo(RequestMultiDiscountInternal dcInsuranceLossInfo) {
        this.dcInsuranceLossInfo = dcInsuranceLossInfo;
    }

    /**
     * Declared static, so it can be created without an outer instance before being handed to the
     * RequestMultiDiscount constructor.
     */
    public static class RequestMultiDiscountInternal {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 修理厂规则 Id
         */
        private String idDcInsuranceGarageRule;

        /**
         * 工时列表
         */
        private List<LossManPowerBean> lossDetailList;
        /**
         * 自定义规则
         */
        private CustomRule outerGarageRuleCustom;

        /**
         * Only the rule id and the man-power list are constructor arguments; the custom rule stays
         * null until its setter is called. The list is stored by reference, not copied.
         */
        public RequestMultiDiscountInternal(String idDcInsuranceGarageRule, List<LossManPowerBean> lossDetailList) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
            this.lossDetailList = lossDetailList;
        }

        public String getIdDcInsuranceGarageRule() {
            return idDcInsuranceGarageRule;
        }

        public List<LossManPowerBean> getLossDetailList() {
            return lossDetailList;
        }

        public CustomRule getOuterGarageRuleCustom() {
            return outerGarageRuleCustom;
        }

        public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
            this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
        }

        public void setLossDetailList(List<LossManPowerBean> lossDetailList) {
            this.lossDetailList = lossDetailList;
        }

        public void setOuterGarageRuleCustom(CustomRule outerGarageRuleCustom) {
            this.outerGarageRuleCustom = outerGarageRuleCustom;
        }
    }
}

/*
 * Describes one garage's pricing rules: identifying strings such as garage code, name, type and
 * organize code, plus rule collections for parts discounts, parts fee rates, multi-position
 * discounts and a ManPowerRule whose two lists hold manpower schemes keyed by series group and by
 * series. CarLossDetailQueryDTO holds one through outerGarageRuleCustom, and Entry exposes one
 * through getCustomRule and setCustomRule. Every String getter, here and in the nested classes,
 * returns "" for a stored null, while list and ManPowerRule getters return the stored reference,
 * which is null until set. Rates and discounts are kept as Strings, so callers must parse them
 * before any arithmetic and must first handle the "" that stands for a missing value.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CustomRule {
    /**
     * Static patch hook; each nested class declares its own, and none is read in this file.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 地址 */
    private String address;

    /** 代理费支付标识 */
    private String agentPaymentFlag;


    //代理费率列表
    private List<FitFreeRule> fitsFeeRuleList;

    /**
     * Parts discount rules as FitsRule entries; the getter returns this list itself, or null when
     * never set, never an empty list.
     */
    private List<FitsRule> fitsRuleList;

    /** 维修厂代码 */
    private String garageCode;

    /** 维修厂名称 */
    private String garageName;

    /** 维修厂类型 */
    private String garageType;

    /** 是否代赔 */
    private String isClaim;

    /** 是否直供 */
    private String isDirectSupply;

    /**
     * Holds one ManPowerRule object; the scheme lists sit inside it, so callers need two null
     * checks to reach a scheme.
     */
    private ManPowerRule manpowerRuleList;

    //多定位取折扣规则
    private List<MultiAspectRule> multiAspectRuleList;

    /** 机构代码 */
    private String organizeCode;

    /** 规则描述 */
    private String ruleDesc;


    public String getAddress() {
        return address==null?"": address;
    }

    public String getAgentPaymentFlag() {
        return agentPaymentFlag==null?"": agentPaymentFlag;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this rule;
     * null means no fee rules were set.
     */
    public List<FitFreeRule> getFitsFeeRuleList() {
        return fitsFeeRuleList;
    }

    public List<FitsRule> getFitsRuleList() {
        return fitsRuleList;
    }

    public String getGarageCode() {
        return garageCode==null?"": garageCode;
    }

    public String getGarageName() {
        return garageName==null?"": garageName;
    }

    public String getGarageType() {
        return garageType==null?"": garageType;
    }

    public String getIsClaim() {
        return isClaim==null?"": isClaim;
    }

    public String getIsDirectSupply() {
        return isDirectSupply==null?"": isDirectSupply;
    }

    public ManPowerRule getManpowerRuleList() {
        return manpowerRuleList;
    }

    public List<MultiAspectRule> getMultiAspectRuleList() {
        return multiAspectRuleList;
    }

    public String getOrganizeCode() {
        return organizeCode==null?"": organizeCode;
    }

    public String getRuleDesc() {
        return ruleDesc==null?"": ruleDesc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgentPaymentFlag(String agentPaymentFlag) {
        this.agentPaymentFlag = agentPaymentFlag;
    }

    public void setFitsFeeRuleList(List<FitFreeRule> fitsFeeRuleList) {
        this.fitsFeeRuleList = fitsFeeRuleList;
    }

    /**
     * Replaces the whole list reference; passing null clears it, and getFitsRuleList then returns
     * null.
     */
    public void setFitsRuleList(List<FitsRule> fitsRuleList) {
        this.fitsRuleList = fitsRuleList;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setGarageType(String garageType) {
        this.garageType = garageType;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public void setIsDirectSupply(String isDirectSupply) {
        this.isDirectSupply = isDirectSupply;
    }

    /**
     * Stores the reference as given; null removes all manpower schemes from this rule's view.
     */
    public void setManpowerRuleList(ManPowerRule manpowerRuleList) {
        this.manpowerRuleList = manpowerRuleList;
    }

    public void setMultiAspectRuleList(List<MultiAspectRule> multiAspectRuleList) {
        this.multiAspectRuleList = multiAspectRuleList;
    }

    public void setOrganizeCode(String organizeCode) {
        this.organizeCode = organizeCode;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    /**
     * Pairs a fee rate with its rate type, both as Strings; a missing rate reads as "", so parse
     * only after checking for empty.
     */
    public static class FitFreeRule{
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 配件加价率 */
        private String fitsFeeRate;
        /** 配件费用折扣类型（代理费率折扣类型） */
        private String fitsFeeRateType;

        public String getFitsFeeRate() {
            return fitsFeeRate==null?"": fitsFeeRate;
        }

        public String getFitsFeeRateType() {
            return fitsFeeRateType==null?"": fitsFeeRateType;
        }

        public void setFitsFeeRate(String fitsFeeRate) {
            this.fitsFeeRate = fitsFeeRate;
        }

        public void setFitsFeeRateType(String fitsFeeRateType) {
            this.fitsFeeRateType = fitsFeeRateType;
        }
    }

    /**
     * One multi-position discount step: a count and the discount it maps to, both Strings.
     * Example: a caller holding aspectTimes "2" must parse it to an int to match it against a
     * count, and Integer.parseInt("") throws NumberFormatException, so empty values need a guard.
     */
    public static class MultiAspectRule{
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 次数 */
        private String aspectTimes;
        /** 折扣率 */
        private String discount;

        public String getAspectTimes() {
            return aspectTimes==null?"": aspectTimes;
        }

        public String getDiscount() {
            return discount==null?"": discount;
        }

        public void setAspectTimes(String aspectTimes) {
            this.aspectTimes = aspectTimes;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

    /**
     * Manpower discount tied to a scheme code and a series group code; SeriesScheme has the same
     * shape but is keyed by series code instead.
     */
    public static class SeriesGroupScheme{
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 工时折扣 */
        private String manpowerDiscount;
        /** 方案编码 */
        private String schemeCode;
        /** 车系组编码 */
        private String seriesGroupCode;

        public String getManpowerDiscount() {
            return manpowerDiscount==null?"": manpowerDiscount;
        }

        public String getSchemeCode() {
            return schemeCode==null?"": schemeCode;
        }

        public String getSeriesGroupCode() {
            return seriesGroupCode==null?"": seriesGroupCode;
        }

        public void setManpowerDiscount(String manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public void setSeriesGroupCode(String seriesGroupCode) {
            this.seriesGroupCode = seriesGroupCode;
        }
    }
    /**
     * Same three-field layout as SeriesGroupScheme, with seriesCode in place of seriesGroupCode;
     * ManPowerRule keeps the two kinds in separate lists.
     */
    public static class SeriesScheme {
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 工时折扣 */
        private String manpowerDiscount;
        /** 方案编码 */
        private String schemeCode;
        /** 车系编码 */
        private String seriesCode;

        public String getManpowerDiscount() {
            return manpowerDiscount==null?"": manpowerDiscount;
        }

        public String getSchemeCode() {
            return schemeCode==null?"": schemeCode;
        }

        public String getSeriesCode() {
            return seriesCode==null?"": seriesCode;
        }

        public void setManpowerDiscount(String manpowerDiscount) {
            this.manpowerDiscount = manpowerDiscount;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }
    }

    /**
     * Parts discount entry carrying brand, manufacturer, group and series codes, the discount, its
     * type and its base, all as Strings that read "" when unset.
     */
    public static class FitsRule{
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 品牌代码 */
        private String brandCode;
        /** 品牌折扣类型 */
        private String brandDiscountType;
        /** 配件折扣 */
        private String fitsDiscount;
        /** 配件折扣基数 */
        private String fitsDiscountStandard;
        /** 车组代码 */
        private String groupCode;
        /** 制造商 */
        private String manufacturerCode;
        /** 车系代码 */
        private String seriesCode;

        public String getBrandCode() {
            return brandCode==null?"": brandCode;
        }

        public String getBrandDiscountType() {
            return brandDiscountType==null?"": brandDiscountType;
        }

        /**
         * Example: a stored "0.85" comes back as the text "0.85"; Double.parseDouble on it gives
         * 0.85, but on the "" returned for null it throws NumberFormatException.
         */
        public String getFitsDiscount() {
            return fitsDiscount==null?"": fitsDiscount;
        }

        public String getFitsDiscountStandard() {
            return fitsDiscountStandard==null?"": fitsDiscountStandard;
        }

        public String getGroupCode() {
            return groupCode==null?"": groupCode;
        }

        public String getManufacturerCode() {
            return manufacturerCode==null?"": manufacturerCode;
        }

        public String getSeriesCode() {
            return seriesCode==null?"": seriesCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public void setBrandDiscountType(String brandDiscountType) {
            this.brandDiscountType = brandDiscountType;
        }

        public void setFitsDiscount(String fitsDiscount) {
            this.fitsDiscount = fitsDiscount;
        }

        public void setFitsDiscountStandard(String fitsDiscountStandard) {
            this.fitsDiscountStandard = fitsDiscountStandard;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setManufacturerCode(String manufacturerCode) {
            this.manufacturerCode = manufacturerCode;
        }

        public void setSeriesCode(String seriesCode) {
            this.seriesCode = seriesCode;
        }
    }

    /**
     * Container for the two manpower scheme lists; either may be null independently, and its
     * getters hand back an empty list and a null list exactly as stored.
     */
    public static class ManPowerRule{
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<SeriesGroupScheme> seriesGroupScheme;
        private List<SeriesScheme> seriesScheme;

        /**
         * No null substitution here, unlike the String getters in the nested scheme classes.
         */
        public List<SeriesGroupScheme> getSeriesGroupScheme() {
            return seriesGroupScheme;
        }

        public List<SeriesScheme> getSeriesScheme() {
            return seriesScheme;
        }

        public void setSeriesGroupScheme(List<SeriesGroupScheme> seriesGroupScheme) {
            this.seriesGroupScheme = seriesGroupScheme;
        }

        public void setSeriesScheme(List<SeriesScheme> seriesScheme) {
            this.seriesScheme = seriesScheme;
        }
    }


}

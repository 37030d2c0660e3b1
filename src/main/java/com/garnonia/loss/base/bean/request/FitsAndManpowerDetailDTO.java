/*
 * Plain data carrier for one loss item in the request that relates parts to manpower items;
 * PointCheckOut holds lists of it for the selected and the added items. It has no behaviour beyond
 * accessors: amounts, discounts and codes are kept as strings, and only the item count is numeric.
 */
package com.garnonia.loss.base.bean.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @function: 关联工时&配件请求bean
 */
public class FitsAndManpowerDetailDTO {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String fitsCode; // 配件代码
    private String fitsDiscountStandard; // 配件折扣标准信息
    private String outerFitsDiscountStandardType; // 配件折扣标准类型
    private String fitsFee; // 配件辅材费
    private String companyFitsFee; // 保险公司配件折扣
    private String lossAmount; // 损失项目金额拼接字符串
    private String lossCompanyAmount; // 保司配件定损金额
    /**
     * A primitive int, so an unset count reads as 0, never null.
     */
    private int lossCount; // 损失项目项数
    private String lossType; // 损失类型（1 : 配件项目 2：工时项目 3：外修项目）
    private String lossName; // 损失名称
    private String manpowerItemLabel; // 工时项目标签
    private String idDcCarSeries; // 车型配置id
    private String idDcCarFits; // 配件id
    private String fitType; // 配件类型
    private String manpowerDiscountAmount; // 保司工时折扣
    private String originalCode; // 配件原厂编码

    /**
     * Getters differ in null handling. lossName, lossType, fitsCode, idDcCarSeries, idDcCarFits,
     * fitType and originalCode return null when unset. The label, amount, discount and fee getters
     * return an empty string, so only the first group needs a null check by callers.
     */
    public String getLossName() {
        return lossName;
    }

    public void setLossName(String lossName) {
        this.lossName = lossName;
    }

    public String getManpowerItemLabel() {
        return manpowerItemLabel == null ? "" : manpowerItemLabel;
    }

    public void setManpowerItemLabel(String manpowerItemLabel) {
        this.manpowerItemLabel = manpowerItemLabel;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public String getIdDcCarFits() {
        return idDcCarFits;
    }

    public void setIdDcCarFits(String idDcCarFits) {
        this.idDcCarFits = idDcCarFits;
    }

    public String getFitType() {
        return fitType;
    }

    public void setFitType(String fitType) {
        this.fitType = fitType;
    }

    public String getManpowerDiscountAmount() {
        return manpowerDiscountAmount == null ? "" : manpowerDiscountAmount;
    }

    public void setManpowerDiscountAmount(String manpowerDiscountAmount) {
        this.manpowerDiscountAmount = manpowerDiscountAmount;
    }

    /**
     * Returns an empty string rather than null, so a caller that concatenates it gets nothing
     * added instead of the text "null".
     */
    public String getLossAmount() {
        return lossAmount == null ? "" : lossAmount;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
    }

    public String getLossType() {
        return lossType;
    }

    public void setLossType(String lossType) {
        this.lossType = lossType;
    }

    public int getLossCount() {
        return lossCount;
    }

    public void setLossCount(int lossCount) {
        this.lossCount = lossCount;
    }

    public String getFitsCode() {
        return fitsCode;
    }

    public void setFitsCode(String fitsCode) {
        this.fitsCode = fitsCode;
    }

    public String getFitsDiscountStandard() {
        return fitsDiscountStandard == null ? "" : fitsDiscountStandard;
    }

    /**
     * The discount standard and its type are stored and read independently; setting one leaves the
     * other as it was.
     */
    public String getOuterFitsDiscountStandardType() {
        return outerFitsDiscountStandardType == null ? "" : outerFitsDiscountStandardType;
    }

    public void setFitsDiscountStandard(String fitsDiscountStandard) {
        this.fitsDiscountStandard = fitsDiscountStandard;
    }

    public void setOuterFitsDiscountStandardType(String outerFitsDiscountStandardType) {
        this.outerFitsDiscountStandardType = outerFitsDiscountStandardType;
    }

    public String getFitsFee() {
        return fitsFee == null ? "" : fitsFee;
    }

    public void setFitsFee(String fitsFee) {
        this.fitsFee = fitsFee;
    }

    public String getCompanyFitsFee() {
        return companyFitsFee == null ? "" : companyFitsFee;
    }

    public String getLossCompanyAmount() {
        return lossCompanyAmount == null ? "" : lossCompanyAmount;
    }

    public void setCompanyFitsFee(String companyFitsFee) {
        this.companyFitsFee = companyFitsFee;
    }

    public void setLossCompanyAmount(String lossCompanyAmount) {
        this.lossCompanyAmount = lossCompanyAmount;
    }

    public String getOriginalCode() {
        return originalCode;
    }

    public void setOriginalCode(String originalCode) {
        this.originalCode = originalCode;
    }
}

/*
 * Plain holder for one loss item's prices, count, lock flag and detail id, all kept as text, which
 * LossParams.getLossProjects fills from LossProjectInTo entries so later code can read every value
 * as a string.
 */
package com.garnonia.loss.base.bean;

import com.meituan.robust.ChangeQuickRedirect;

public final class LossProject {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adjustFitsFee;
    private String centerPrice;
    private String fitsCount;
    private String fitsSurveyPrice;
    private String guidePrice;
    private String idDcInsLossDetail;
    private String isLock;

    /**
     * Most getters return "" instead of null, so callers can use the text without a null check.
     */
    public String getAdjustFitsFee() {
        return adjustFitsFee == null ? "" : adjustFitsFee;
    }

    public String getCenterPrice() {
        return centerPrice == null ? "" : centerPrice;
    }

    public String getFitsCount() {
        return fitsCount == null ? "" : fitsCount;
    }

    public String getFitsSurveyPrice() {
        return fitsSurveyPrice == null ? "" : fitsSurveyPrice;
    }

    public String getGuidePrice() {
        return guidePrice == null ? "" : guidePrice;
    }

    /**
     * Unlike the other getters, this one returns null when no id was set.
     */
    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail;
    }

    public String getIsLock() {
        return isLock == null ? "" : isLock;
    }

    public void setAdjustFitsFee(String adjustFitsFee) {
        this.adjustFitsFee = adjustFitsFee;
    }

    public void setCenterPrice(String centerPrice) {
        this.centerPrice = centerPrice;
    }

    public void setFitsCount(String fitsCount) {
        this.fitsCount = fitsCount;
    }

    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }
}

/*
 * Serializable description of one loss item, with every value held as a String. openLoss reads the
 * detail id and the four price fields into a LossProjectInTo; fitsCount and isLock are not read
 * there. Getters turn null into "" except getIdDcInsLossDetail and getAdjustFitsFee, which return
 * the stored value.
 */
package com.dorbedor.loss.model;

import java.io.Serializable;

public class LossItemModel implements Serializable {
    /** 项目明细id */
    private String idDcInsLossDetail;
    /** 定损员填写价格 */
    private String centerPrice;
    /** 指导价 */
    private String guidePrice;
    /** 询价后调整值 */
    private String adjustFitsFee;
    /** 现场定损价格 */
    private String fitsSurveyPrice;
    /** 数量 */
    private String fitsCount;
    /** 是否锁定 0:不锁定   1:锁定 */
    private String isLock;

    /**
     * May return null; openLoss treats null and "" alike through TextUtils.isEmpty.
     */
    public String getAdjustFitsFee() {
        return adjustFitsFee;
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
     * May return null, which openLoss passes to LossProjectInTo unchanged.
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

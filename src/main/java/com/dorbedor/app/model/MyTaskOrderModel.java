/*
 * Holds one task order as strings. It covers identifiers, buyer and contact details, status codes
 * with labels, entrust and work details, audit and withdrawal results, and transfer and revoke
 * markers. Only dealStat and dealStatLabel have setters; every other field can only be read
 * through its getter and is null when unset.
 */
package com.dorbedor.app.model;

public class MyTaskOrderModel {

    private String auditOpinion;
    /**
     * The audit confirm time is raw text, kept alongside the auditOpinion string.
     */
    private String auditorConfirmTime;
    private String buyerUserId;
    private String buyerUserName;
    private String carNo;
    private String caseNo;
    private String ddTaskId;
    /**
     * dealStat and dealStatLabel are the only mutable pair, so a caller changing the status should
     * set both to keep the shown label matching the code.
     */
    private String dealStat;
    private String dealStatLabel;
    private String doWorkDate;
    private String doWorkFlag;
    private String entrustContentLabel;
    private String entrustInfo;
    private String entrustTime;
    /**
     * Flags from isAllow to isTransform are strings. Their sense depends on the exact text being
     * compared, and an unset flag is null, not false.
     */
    private String isAllow;
    private String isAlreadyRevoke;
    /**
     * isAlreadyTransform and isTransform are separate fields. Neither is derived from the other,
     * nor from transformFromUser or transformToUser.
     */
    private String isAlreadyTransform;
    private String isFast;
    private String isKouChe;
    private String isSimple;
    private String isSurveyCancle;
    private String isSurveyRevoke;
    private String isTransform;
    private String linkMan;
    private String linkTel;
    private String orderNo;
    private String orderType;
    private String orderTypeLabel;
    private String serviceId;
    private String sourceCode;
    /**
     * The transfer source, time and target user are three independent strings that together
     * describe one transfer.
     */
    private String transformFromUser;
    private String transformTime;
    private String transformToUser;
    /**
     * The withdrawal reason and time are kept as unparsed text.
     */
    private String withdrawReason;
    private String withdrawTime;
    private String workAddress;

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getAuditorConfirmTime() {
        return auditorConfirmTime;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getDdTaskId() {
        return ddTaskId;
    }

    public String getDealStat() {
        return dealStat;
    }

    /**
     * Stores the status code as given, with no check against allowed values.
     */
    public void setDealStat(String dealStat) {
        this.dealStat = dealStat;
    }

    public String getDealStatLabel() {
        return dealStatLabel;
    }

    /**
     * Stores the display label as given; it is not derived from dealStat.
     */
    public void setDealStatLabel(String dealStatLabel) {
        this.dealStatLabel = dealStatLabel;
    }

    public String getDoWorkDate() {
        return doWorkDate;
    }

    public String getDoWorkFlag() {
        return doWorkFlag;
    }

    public String getEntrustContentLabel() {
        return entrustContentLabel;
    }

    public String getEntrustInfo() {
        return entrustInfo;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public String getIsAllow() {
        return isAllow;
    }

    public String getIsAlreadyRevoke() {
        return isAlreadyRevoke;
    }

    public String getIsAlreadyTransform() {
        return isAlreadyTransform;
    }

    public String getIsFast() {
        return isFast;
    }

    public String getIsKouChe() {
        return isKouChe;
    }

    public String getIsSimple() {
        return isSimple;
    }

    public String getIsSurveyCancle() {
        return isSurveyCancle;
    }

    public String getIsSurveyRevoke() {
        return isSurveyRevoke;
    }

    public String getIsTransform() {
        return isTransform;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeLabel() {
        return orderTypeLabel;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getTransformFromUser() {
        return transformFromUser;
    }

    public String getTransformTime() {
        return transformTime;
    }

    public String getTransformToUser() {
        return transformToUser;
    }

    public String getWithdrawReason() {
        return withdrawReason;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }
}

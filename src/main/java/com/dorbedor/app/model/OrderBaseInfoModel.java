/*
 * Holds an order's base information as read-only strings. It includes the order type, the case,
 * car and service identifiers, a loss sequence number, buyer and user ids, a contact name and
 * phone, status and permission flags, several page URLs and a signature path. Each getter returns
 * the stored text unchanged, or null when the field is unset.
 */
package com.dorbedor.app.model;

public class OrderBaseInfoModel {

    /**
     * Permission flags such as allowAppealAudit, isAllow, isAllowMediation and isEdit are text, so
     * their meaning rests on exact string comparison, and unset ones are null.
     */
    private String allowAppealAudit;
    /**
     * buyerUserId and userId are separate fields, and this class enforces no link between them.
     */
    private String buyerUserId;
    private String carNo;
    private String caseNo;
    private String dealStat;
    /**
     * A marker for new notes, kept as a string beside leaveMsgUrl.
     */
    private String hasNewLeave;
    private String isAllow;
    private String isAllowMediation;
    private String isEdit;
    private String isSimple;
    /**
     * URL fields are stored as given; nothing in this class checks or builds them.
     */
    private String leaveMsgUrl;
    private String linkMan;
    private String linkTel;
    private String lossSeqNo;
    private String orderDetailUrl;
    private String orderType;
    private String orderWorkUrl;
    private String policyInfoUrl;
    private String serviceId;
    /**
     * The signature path is only a string; no file access happens in this class.
     */
    private String signaturePath;
    /**
     * The system source is a raw code string returned unchanged.
     */
    private String systemSource;
    private String userId;

    public String getAllowAppealAudit() {
        return allowAppealAudit;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getDealStat() {
        return dealStat;
    }

    public String getHasNewLeave() {
        return hasNewLeave;
    }

    public String getIsAllow() {
        return isAllow;
    }

    public String getIsAllowMediation() {
        return isAllowMediation;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public String getIsSimple() {
        return isSimple;
    }

    public String getLeaveMsgUrl() {
        return leaveMsgUrl;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderWorkUrl() {
        return orderWorkUrl;
    }

    public String getPolicyInfoUrl() {
        return policyInfoUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public String getUserId() {
        return userId;
    }
}

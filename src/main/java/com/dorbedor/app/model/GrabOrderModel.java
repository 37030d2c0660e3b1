/*
 * Holds one order as a flat set of strings: identifiers, buyer and contact details, status codes
 * with display labels, timing, location, money, and many flag-style values. Getters return each
 * field unchanged, or null when it is unset. Setters exist only for a subset of the fields: the
 * arrival code, buyer id and name, car and case numbers, deal status and label, id, simple flag,
 * latitude and longtitude, contact name and phone, mileage, order number, order type and label,
 * reap money, reason, service id, source code and work address. Only those fields can be changed
 * through the public methods after construction.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field therefore makes previously serialized instances fail to load. Every
 * field is a String, which is itself serializable, so the whole object can be written out.
 */
public class GrabOrderModel implements Serializable {

    private String appendOrder;
    private String arriveCode;
    private String auditOpinion;
    private String buyerMobile;
    private String buyerUserId;
    private String buyerUserName;
    private String cargoName;
    private String carNo;
    private String caseNo;
    private String createTime;
    /**
     * ddTaskId, id and orderId are three separate strings, and nothing in this class links them.
     */
    private String ddTaskId;
    /**
     * dealStat holds the code and dealStatLabel holds its display text. Both have setters, so
     * updating one without the other leaves them out of step.
     */
    private String dealStat;
    private String dealStatLabel;
    private String doWorkDate;
    private String doWorkFlag;
    private String entrustContentLabel;
    private String entrustInfo;
    private String entrustTime;
    private String entrustUserName;
    /**
     * This id is settable and distinct from orderId, which has only a getter.
     */
    private String id;
    private String insurerLinkman;
    private String insurerLinktel;
    /**
     * Flags from isAllow to isSurveyRevoke are strings. Their meaning depends on the exact text
     * being compared, and an unset flag is null rather than false.
     */
    private String isAllow;
    private String isCanTransform;
    private String isEHelpFlag;
    private String isFast;
    private String isKouChe;
    private String isRecordTrack;
    private String isSimple;
    private String isSurveyRevoke;
    /**
     * Latitude and longtitude form a pair of text values. Both must be parsed before use as
     * coordinates, and a null or non-numeric value fails at that parse.
     */
    private String latitude;
    /**
     * The limit time is stored as raw text, with no unit or format enforced here.
     */
    private String limitTime;
    private String linkMan;
    private String linkTel;
    /**
     * Field and accessor names use this spelling. Renaming the field changes the serialized form,
     * because default Java serialization records field names.
     */
    private String longtitude;
    /**
     * Mileage is a settable string, so numeric use needs parsing first.
     */
    private String mileage;
    private String orderId;
    private String orderNo;
    /**
     * Like the status, orderType is the code and orderTypeLabel is the display text. Each has its
     * own setter and neither is derived from the other.
     */
    private String orderType;
    private String orderTypeLabel;
    /**
     * An amount held as text; setReapMoney stores whatever string it receives, without checking
     * it.
     */
    private String reapMoney;
    private String reason;
    private String roadMap;
    private String serviceId;
    private String simpleWorkStatus;
    private String sourceCode;
    private String supportLinkman;
    private String supportLinktel;
    private String surveyContentLabel;
    /**
     * A precomputed time difference delivered as text. Nothing here recomputes it from createTime
     * or limitTime.
     */
    private String timeDiffrence;
    private String transformStat;
    private String transportDesc;
    private String transportType;
    /**
     * The track page URL sits beside the isRecordTrack flag, and both are plain strings.
     */
    private String viewTrackPageUrl;
    private String withdrawReason;
    private String workAddress;

    public String getAppendOrder() {
        return appendOrder;
    }

    public String getArriveCode() {
        return arriveCode;
    }

    /**
     * Replaces the arrival code as given, with no format check.
     */
    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(String buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDdTaskId() {
        return ddTaskId;
    }

    public String getDealStat() {
        return dealStat;
    }

    /**
     * Sets only the raw code; call setDealStatLabel as well if the displayed label should follow.
     */
    public void setDealStat(String dealStat) {
        this.dealStat = dealStat;
    }

    public String getDealStatLabel() {
        return dealStatLabel;
    }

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

    public String getEntrustUserName() {
        return entrustUserName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsurerLinkman() {
        return insurerLinkman;
    }

    public String getInsurerLinktel() {
        return insurerLinktel;
    }

    public String getIsAllow() {
        return isAllow;
    }

    public String getIsCanTransform() {
        return isCanTransform;
    }

    public String getIsEHelpFlag() {
        return isEHelpFlag;
    }

    public String getIsFast() {
        return isFast;
    }

    public String getIsKouChe() {
        return isKouChe;
    }

    public String getIsRecordTrack() {
        return isRecordTrack;
    }

    public String getIsSimple() {
        return isSimple;
    }

    /**
     * Replaces the flag text as given; no check limits it to particular values.
     */
    public void setIsSimple(String isSimple) {
        this.isSimple = isSimple;
    }

    public String getIsSurveyRevoke() {
        return isSurveyRevoke;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Stores the coordinate text unparsed, so a malformed value is only caught where it is later
     * parsed.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    /**
     * Sets only the type code; setOrderTypeLabel updates the matching display text.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeLabel() {
        return orderTypeLabel;
    }

    public void setOrderTypeLabel(String orderTypeLabel) {
        this.orderTypeLabel = orderTypeLabel;
    }

    public String getReapMoney() {
        return reapMoney;
    }

    public void setReapMoney(String reapMoney) {
        this.reapMoney = reapMoney;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRoadMap() {
        return roadMap;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSimpleWorkStatus() {
        return simpleWorkStatus;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSupportLinkman() {
        return supportLinkman;
    }

    public String getSupportLinktel() {
        return supportLinktel;
    }

    public String getSurveyContentLabel() {
        return surveyContentLabel;
    }

    public String getTimeDiffrence() {
        return timeDiffrence;
    }

    public String getTransformStat() {
        return transformStat;
    }

    public String getTransportDesc() {
        return transportDesc;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getViewTrackPageUrl() {
        return viewTrackPageUrl;
    }

    public String getWithdrawReason() {
        return withdrawReason;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    /**
     * Overwrites the work address text with no validation.
     */
    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }
}

/*
 * Holds one order row as strings. It carries identifiers for the order, case, car, service and
 * buyer; raw status and type codes, each paired with a ready-made display label; a contact name
 * and phone; the entrust time; a work address; a detail URL; and description fields. Each getter
 * returns its field unchanged, or null when the field is unset.
 */
package com.dorbedor.app.model;

public class FmOrder {

    private String buyerUserId;
    private String buyerUserName;
    private String carNo;
    private String caseNo;
    /**
     * The raw status code and its label arrive as separate fields. Nothing here derives one from
     * the other, so read both from the same object.
     */
    private String dealStat;
    private String dealStatLabel;
    private String entrustTime;
    private String ext2;
    /**
     * This is a preformatted label for the finish time; no raw finish time is kept in this class.
     */
    private String finishTimeLabel;
    private String isSimple;
    private String linkMan;
    private String linkTel;
    private String orderNo;
    /**
     * Same split as the status: orderType holds the code and orderTypeLabel holds the display
     * text.
     */
    private String orderType;
    private String orderTypeLabel;
    private String orderUrl;
    private String preliminaryDesc;
    private String reviewName;
    private String serviceId;
    private String workAddress;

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

    public String getDealStat() {
        return dealStat;
    }

    public String getDealStatLabel() {
        return dealStatLabel;
    }

    public String getEntrustTime() {
        return entrustTime;
    }

    public String getExt2() {
        return ext2;
    }

    public String getFinishTimeLabel() {
        return finishTimeLabel;
    }

    public String getIsSimple() {
        return isSimple;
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

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getPreliminaryDesc() {
        return preliminaryDesc;
    }

    public String getReviewName() {
        return reviewName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getWorkAddress() {
        return workAddress;
    }
}

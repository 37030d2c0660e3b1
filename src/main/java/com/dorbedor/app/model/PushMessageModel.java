/*
 * Holds an order message: order, case and service identifiers, type and deal-state codes with
 * their display labels, buyer, entruster and contact details, cargo, loss and transport
 * descriptions, location, mileage, money and timing values. Nearly every field is a string,
 * including coordinates and amounts, so consumers must parse them. It is Serializable, so it can
 * be passed wherever a Serializable is accepted.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class PushMessageModel implements Serializable {

    private String apsType;
    private String buyerUserName;
    private String cargoName;
    private String caseNo;
    private String connName;
    private String connPhone;
    /**
     * The state code and its label are stored separately; nothing here derives one from the other.
     */
    private String dealStat;
    private String dealStatLabel;
    private String delegateDesc;
    private String entrusterName;
    /**
     * hasRedPacket, isFast, isMidnight and isSimple are flags held as strings; no values are
     * checked here, so callers compare the text.
     */
    private String hasRedPacket;
    private String isFast;
    private String isMidnight;
    private String isSimple;
    /**
     * Latitude, longtitude, mileage and reapMoney are strings and need parsing before arithmetic.
     */
    private String latitude;
    private String longtitude;
    private String lossDesc;
    private String mileage;
    private String orderId;
    private String orderNo;
    private String orderType;
    private String orderTypeLabel;
    private String pushAskforTime;
    private String reapMoney;
    /**
     * The only boxed number; it is null when absent, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer responseTime;
    private String serviceId;
    private String taskType;
    private String transportDesc;
    private String url;
    private String workAddress;

    public String getApsType() {
        return apsType;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getConnName() {
        return connName;
    }

    public String getConnPhone() {
        return connPhone;
    }

    public String getDealStat() {
        return dealStat;
    }

    public String getDealStatLabel() {
        return dealStatLabel;
    }

    public String getDelegateDesc() {
        return delegateDesc;
    }

    /**
     * The only setter, so delegateDesc is the one field that can be changed after the object is
     * built.
     */
    public void setDelegateDesc(String delegateDesc) {
        this.delegateDesc = delegateDesc;
    }

    public String getEntrusterName() {
        return entrusterName;
    }

    public String getHasRedPacket() {
        return hasRedPacket;
    }

    public String getIsFast() {
        return isFast;
    }

    public String getIsMidnight() {
        return isMidnight;
    }

    public String getIsSimple() {
        return isSimple;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getLossDesc() {
        return lossDesc;
    }

    public String getMileage() {
        return mileage;
    }

    public String getOrderId() {
        return orderId;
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

    public String getPushAskforTime() {
        return pushAskforTime;
    }

    public String getReapMoney() {
        return reapMoney;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTransportDesc() {
        return transportDesc;
    }

    public String getUrl() {
        return url;
    }

    public String getWorkAddress() {
        return workAddress;
    }
}

/*
 * Service job record: id and order, case and service identifiers, deal state and order-type label,
 * contact name and phone, car number, work address with string coordinates and mileage, base
 * money, send time and an arrive code. Only arriveCode and serviceId have setters, so those two
 * are the values callers can fill in or change after the record is built.
 */
package com.dorbedor.app.model;

public class ServicePackageModel {

    private String arriveCode;
    private String baseMoney;
    private String carNo;
    private String caseNo;
    private String dealStat;
    private String id;
    private String latitude;
    private String linkMan;
    private String linkTel;
    /**
     * Paired with latitude; both are strings and must be parsed before numeric use.
     */
    private String longtitude;
    private String mileage;
    private String orderNo;
    private String orderTypeLabel;
    private String sendTime;
    private String serviceId;
    private String workAddress;

    public String getArriveCode() {
        return arriveCode;
    }

    public void setArriveCode(String arriveCode) {
        this.arriveCode = arriveCode;
    }

    public String getBaseMoney() {
        return baseMoney;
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

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getMileage() {
        return mileage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTypeLabel() {
        return orderTypeLabel;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getWorkAddress() {
        return workAddress;
    }
}

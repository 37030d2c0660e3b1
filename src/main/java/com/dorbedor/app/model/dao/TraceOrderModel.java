/*
 * LitePal-backed record of one tracked service order: case and order numbers, work position as
 * longitude and latitude, address, time-limit text, two contact numbers, arrival scope, seller
 * user id, reminder and overtime settings, and grab time. Getters and setters only store and
 * return fields, with no validation or conversion. toString lists all fifteen fields.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

/**
 * 服务跟踪model
 *
 */
public class TraceOrderModel extends LitePalSupport {

    /**
     * id : 1
     * caseNo : JSZLB20181121004
     * orderNo : W20181121123170885
     * serviceId : 1347
     * limitTime : 最迟到场时间：2018-11-21 18:48:29
     * arriveScope : 200
     * sellerUserId : 1653
     * trackRemindTime : 10
     * trackOvertime : 2
     * grabTime : 0
     */

    private long id;
    private String caseNo;
    private String orderNo;
    /**
     * longitude and latitude are doubles that start at 0.0, so an unset position reads as the
     * point 0,0 rather than as missing.
     */
    private double longitude;
    private double latitude;
    /**
     * serviceId and sellerUserId are text although the sample shows numbers such as 1347 and 1653,
     * so lookups must match the stored string form.
     */
    private String serviceId;
    private String workAddress;
    /**
     * In the sample, limitTime is display text with a label in front of the timestamp, so parsing
     * it as a bare time fails unless that prefix is stripped first.
     */
    private String limitTime;
    private String supportLinktel;
    private String caseLinktel;
    /**
     * arriveScope is text (200 in the sample); any distance check must parse it, and a null or
     * non-numeric value breaks that parse.
     */
    private String arriveScope;
    private String sellerUserId;
    /**
     * trackRemindTime and trackOvertime are ints (10 and 2 in the sample) with no unit fixed in
     * code; both read 0 when never set.
     */
    private int trackRemindTime;
    private int trackOvertime;
    /**
     * grabTime is a string, "0" in the sample, unlike the int timing fields beside it, so
     * comparisons must use text.
     */
    private String grabTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getArriveScope() {
        return arriveScope;
    }

    public void setArriveScope(String arriveScope) {
        this.arriveScope = arriveScope;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public int getTrackRemindTime() {
        return trackRemindTime;
    }

    public void setTrackRemindTime(int trackRemindTime) {
        this.trackRemindTime = trackRemindTime;
    }

    public int getTrackOvertime() {
        return trackOvertime;
    }

    public void setTrackOvertime(int trackOvertime) {
        this.trackOvertime = trackOvertime;
    }

    public String getGrabTime() {
        return grabTime;
    }

    public void setGrabTime(String grabTime) {
        this.grabTime = grabTime;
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

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getSupportLinktel() {
        return supportLinktel;
    }

    public void setSupportLinktel(String supportLinktel) {
        this.supportLinktel = supportLinktel;
    }

    public String getCaseLinktel() {
        return caseLinktel;
    }

    public void setCaseLinktel(String caseLinktel) {
        this.caseLinktel = caseLinktel;
    }

    @Override
    public String toString() {
        return "TraceOrderModel{" +
                "id=" + id +
                ", caseNo='" + caseNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", serviceId='" + serviceId + '\'' +
                ", workAddress='" + workAddress + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", supportLinktel='" + supportLinktel + '\'' +
                ", caseLinktel='" + caseLinktel + '\'' +
                ", arriveScope='" + arriveScope + '\'' +
                ", sellerUserId='" + sellerUserId + '\'' +
                ", trackRemindTime=" + trackRemindTime +
                ", trackOvertime=" + trackOvertime +
                ", grabTime='" + grabTime + '\'' +
                '}';
    }
}

/*
 * Holds one order's tracking data as a LitePal table row: case and order numbers, the order's
 * coordinates, service code, address, time limit, contact phone, arrive scope, seller user id and
 * tracking settings. Extending LitePalSupport gives it save, update and delete, with each private
 * field stored as a column. The accessors only get and set fields, and toString prints them all.
 */
package com.telrirex.work.dao;

import org.litepal.crud.LitePalSupport;

/**
 * @description 用来存储订单轨迹数据
 */
public class TraceOrderModel extends LitePalSupport {
    /**
     * LitePal treats a field named id as the table's primary key rather than as an ordinary
     * column.
     */
    private long id;                //ID
    private String caseNo;          //案件号
    private String orderNo;         //工单号

    /**
     * Coordinates are primitive doubles, so an order whose position was never set reads 0.0 for
     * both, not null.
     */
    private double longitude;       //工单经度
    private double latitude;        //工单纬度
    private String serviceCode;     //服务分类码
    private String workAddress;     //工单地址
    /**
     * Kept as a plain String; this class does no parsing or checking of its format.
     */
    private String limitTime;       //完成期限
    private String caseLinktel;     //联系电话

    private String arriveScope;     //到达范围
    private String sellerUserId;    //供应商编码
    /**
     * The two tracking settings are primitive ints, so an unset value reads 0 rather than null.
     */
    private int trackRemindTime;

    private int trackOvertime;
    /**
     * Like limitTime, kept as an unparsed String.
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

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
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

    public String getCaseLinktel() {
        return caseLinktel;
    }

    public void setCaseLinktel(String caseLinktel) {
        this.caseLinktel = caseLinktel;
    }

    @Override
    public String toString() {
        // Joins every field, quoting the String ones; a null String prints as 'null' inside the
        // quotes.
        return "TraceOrderModel{" +
                "id=" + id +
                ", caseNo='" + caseNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", serviceCode='" + serviceCode + '\'' +
                ", workAddress='" + workAddress + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", caseLinktel='" + caseLinktel + '\'' +
                ", arriveScope='" + arriveScope + '\'' +
                ", sellerUserId='" + sellerUserId + '\'' +
                ", trackRemindTime=" + trackRemindTime +
                ", trackOvertime=" + trackOvertime +
                ", grabTime='" + grabTime + '\'' +
                '}';
    }
}

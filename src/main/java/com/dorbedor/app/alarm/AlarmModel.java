/*
 * Holds one alert's values as strings. AlarmActivity fills it from intent extras, and AlarmAdapter
 * reads it to draw a row and to build a grab request. Type "0" marks alerts that show a grab
 * button. orderId must parse as a long for a grab, and connPhone is used as the dialer number
 * after a successful grab.
 */
package com.dorbedor.app.alarm;

/**

 * 闹钟提醒数据模型
 *
 */
public class AlarmModel {
    /**
     * Already-formatted HH:mm:ss text for display, not a timestamp.
     */
    private String time;
    private String info;
    /**
     * Must be non-null when the row is drawn, because the adapter calls equals on it.
     */
    private String type;
    private String orderId;
    private String orderNo;
    private String caseNo;
    private String mileage;
    private String serviceId;
    private String connPhone;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getConnPhone() {
        return connPhone;
    }

    public void setConnPhone(String connPhone) {
        this.connPhone = connPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

/*
 * Carries a position as coordinates plus province, city, area and street, with an error code and
 * description.
 */
package com.telrirex.work.jsbean;

public class JSGetGeoLocationBean {
    public double latitude;  //纬度
    public double longitude;  //经度
    public String province;  //省份
    public String city;  //城市
    public String area;  //区县
    public String street;  //街道
    public String code;   //错误码
    public String messag;   //错误信息描述

    /**
     * Latitude comes before longitude, the reverse of JSGetCameraBean's constructor.
     */
    public JSGetGeoLocationBean(double latitude, double longitude, String province, String city, String area, String street, String code, String messag) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.area = area;
        this.street = street;
        this.code = code;
        this.messag = messag;
    }
}

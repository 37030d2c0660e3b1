/*
 * Mutable holder for a work area: a code and a description for each of province, city and area,
 * plus street description, service area, service id, user id and ext3. Fields start null and
 * nothing checks or defaults them, so a getter returns exactly what its setter stored.
 */
package com.dorbedor.app.model;

public class WorkAreaModel {

    /**
     * Codes and descriptions come in pairs for each level, and no method keeps a pair in step, so
     * a caller changing a code sets its description too.
     */
    private String areaCode;
    private String areaDesc;
    private String cityCode;
    private String cityDesc;
    /**
     * ext3 has a getter but no setter in this class, so it stays null unless filled by means
     * outside these methods.
     */
    private String ext3;
    private String provCode;
    private String provDesc;
    private String serviceArea;
    private String serviceId;
    /**
     * streetDesc and userId can be set but are not read back through any method of this class.
     */
    private String streetDesc;
    private String userId;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityDesc() {
        return cityDesc;
    }

    public void setCityDesc(String cityDesc) {
        this.cityDesc = cityDesc;
    }

    public String getExt3() {
        return ext3;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getProvDesc() {
        return provDesc;
    }

    public void setProvDesc(String provDesc) {
        this.provDesc = provDesc;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public void setServiceArea(String serviceArea) {
        this.serviceArea = serviceArea;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStreetDesc(String streetDesc) {
        this.streetDesc = streetDesc;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Serializable address record with a code, name and description for each of province, city and
 * area, plus a street description, service area and service id. Because it is Serializable, it can
 * travel whole through Intent extras or Bundles. Among the names only provName has a setter;
 * areaName, cityName and serviceArea can only be read. Editing an address through the setters
 * therefore changes codes and descriptions while those names keep their filled-in values.
 */
package com.dorbedor.app.model;

import java.io.Serializable;

public class AreasModel implements Serializable {

    private String areaCode;
    private String areaDesc;
    private String areaName;
    private String cityCode;
    private String cityDesc;
    private String cityName;
    private String provCode;
    private String provDesc;
    private String provName;
    private String serviceArea;
    private String serviceId;
    private String streetDesc;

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

    /**
     * No setter, so after setAreaCode this name can disagree with the new code.
     */
    public String getAreaName() {
        return areaName;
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

    public String getCityName() {
        return cityName;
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

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getServiceArea() {
        return serviceArea;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getStreetDesc() {
        return streetDesc;
    }

    public void setStreetDesc(String streetDesc) {
        this.streetDesc = streetDesc;
    }
}

/*
 * Mutable holder for province, city and area codes. Unlike TeamModel.TeamServiceDistrictArrEntity,
 * which holds names, it carries codes, and callers can set them.
 */
package com.dorbedor.app.model;

public class TeamServiceModel {

    private String areaCode;
    private String cityCode;
    private String provCode;

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvCode() {
        return provCode;
    }
}

/*
 * Area entry with a code, area name and city name, plus a public list of nested entries of the
 * same shape. The two-argument constructors set code and name only and leave cityName null.
 * cityName has no setter, so it can only be filled by reflection.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表
 */
public class AreaModel {

    /**
     * Public and never assigned in this class, so it stays null unless set from outside.
     */
    public List<AreaListEntity> areaList;

    private String areaCode;
    private String areaName;
    private String cityName;

    public AreaModel() {
    }

    public AreaModel(String areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The nested entry is Serializable and can go into an Intent or Bundle; the outer AreaModel is
     * not.
     */
    public static class AreaListEntity implements Serializable {

        private String areaCode;
        private String areaName;
        private String cityName;

        public AreaListEntity() {
        }

        public AreaListEntity(String areaCode, String areaName) {
            this.areaCode = areaCode;
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
